// Stand-in for com.freelib.multiitem (multi-item RecyclerView adapter, not served on Maven Central):
// BaseItemData, the base of item data classes that BaseItemAdapter shows through a registered manager.
package com.freelib.multiitem.item;

public class BaseItemData {
}
