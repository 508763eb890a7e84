// Stand-in for the library com.smarteist.autoimageslider (class SliderViewAdapter), written for
// this project from its callers: SliderAdapterExample subclasses it with its own ViewHolder,
// supplies getCount/onCreateViewHolder/onBindViewHolder and calls notifyDataSetChanged after
// changing its list.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter that builds each page from a view holder: the page at a position is made by
 * onCreateViewHolder and filled by onBindViewHolder. notifyDataSetChanged rebuilds every page.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> extends PagerAdapter {

    /** Holds the view of one page. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder = onCreateViewHolder(container);
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) object).itemView == view;
    }

    /** Every page is treated as changed, so notifyDataSetChanged rebinds them all. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
