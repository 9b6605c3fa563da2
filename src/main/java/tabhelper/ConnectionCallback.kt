package tabhelper

/**
 * An activity that keeps a Custom Tabs service connection through a [TabServiceHelper].
 */
interface ConnectionCallback
