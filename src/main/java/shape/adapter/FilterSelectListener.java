/*
 * Callback that receives the adapter position of a filter whenever the selected filter changes.
 */
package shape.adapter;

public interface FilterSelectListener {
  void onFilterSelected(int position);
    
}
