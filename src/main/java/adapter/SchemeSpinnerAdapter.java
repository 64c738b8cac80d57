/*
 * Supplies spinner rows from SchemeSpinnerModel entries, putting a fixed "Select Head" prompt at
 * position 0 and each entry's getSchemName text after it. Row views come from spinner_textview,
 * are reused when passed back, and keep their TextView in a ViewHolder stored as the view's tag.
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

import models.SchemeSpinnerModel;

public class SchemeSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SchemeSpinnerModel> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater = null;

    public SchemeSpinnerAdapter(Context context, ArrayList<SchemeSpinnerModel> listMessages) {
        try {
            this.mList = listMessages;
            this.context = context;
            mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // The extra row is the prompt, so an empty list still gives a count of 1 with only the
        // prompt shown.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The returned position counts the prompt row, so a selection at position 3 means list
        // entry 2.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        View view_bottom;
        TextView textView_Comment;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        String value_textView;
        if (view == null) {
            view = mLayoutInflater.inflate( R.layout.spinner_textview, viewGroup, false);
            holder.textView_Comment = view.findViewById(R.id.tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (position == 0){
            holder.textView_Comment.setText("Select Head");
        }
        else {
            // Shifts back past the prompt: position 1 shows mList.get(0), and the last position,
            // mList.size(), shows the final entry.
            value_textView = mList.get(position -1).getSchemName();
            holder.textView_Comment.setText(value_textView);
        }

        return view;
    }
}
