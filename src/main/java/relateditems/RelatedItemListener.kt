package relateditems

/** Host of the related items list. */
interface RelatedItemListener
