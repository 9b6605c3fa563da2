/*
 * Callback receiving the ItemPickerView and the PickedItem that was picked.
 */
package app.community.feed;

public interface ItemPickListener {
    void onPick(ItemPickerView itemPickerView, PickedItem pickedItem);
}
