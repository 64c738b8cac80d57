/*
 * Feeds a spinner from a list of DivisionSpinnerModel items and shows each item's division text in
 * a spinner_textview row. The constructor keeps the list by reference, so its size sets getCount
 * and each position indexes it directly in getView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;

import models.DivisionSpinnerModel;

public class DivisionSpinnerAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater = null;
	private ArrayList<DivisionSpinnerModel> mList = new ArrayList<>();

	/**
	 * If storing the list or fetching the inflater service throws, the exception is printed and
	 * dropped, and the inflater stays null.
	 */
	public DivisionSpinnerAdapter(Context con, ArrayList<DivisionSpinnerModel> list) {
		try {

			this.mList = list;
			this.context = con;

			this.mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the position index itself rather than the model, so callers look the item up in
	 * their own list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder {
		TextView textView_Comment;
		View view_bottom;
	}


	public View getView(final int i, View convertView, ViewGroup parent) {

		final ViewHolder vh;
		// A row is inflated only when there is no view to recycle; a recycled row already carries
		// its holder as its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.spinner_textview, parent, false);
			vh.textView_Comment = convertView
					.findViewById(R.id.tv);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String type = mList.get(i).getDivision();

			vh.textView_Comment.setText(type);


		return convertView;
	}

}
