package shape.adapter;

import android.view.View;

import shape.classes.AppState;

class FilterClickListener implements View.OnClickListener {
	private final int position;
	final FilterAdapter adapter;
	FilterClickListener(FilterAdapter adapter, int position){
		this.adapter = adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View view) {
		// Position 0 sets AppState.showUnfiltered on every click. The other work runs only when the
		// selection changes.
		if(position==0){
			AppState.showUnfiltered=true;
		}
		if (adapter.selectedIndex != position) {

			final int oldSelected = adapter.selectedIndex;
			adapter.selectedIndex = position;

			adapter.notifyItemChanged(oldSelected);
			adapter.notifyItemChanged(position);

			adapter.listener.onFilterSelected(position);
		}
	}
}
