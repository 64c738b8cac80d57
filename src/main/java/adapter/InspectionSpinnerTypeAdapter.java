/*
 * Supplies spinner rows from InspectionSpinnerTypeModel entries, one per entry, each showing that
 * entry's getPhyProgress text in the spinner_textview layout. Row views are reused when passed
 * back, with their TextView cached in a ViewHolder kept as the view's tag.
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

import models.InspectionSpinnerTypeModel;

public class InspectionSpinnerTypeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<InspectionSpinnerTypeModel> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater = null;

    public InspectionSpinnerTypeAdapter(Context context, ArrayList<InspectionSpinnerTypeModel> listMessages) {
        try {
            // The caller's list is kept by reference, so rows show whatever that list holds when
            // they are drawn.
            this.mList = listMessages;
            this.context = context;
            mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the model, so callers needing the entry must index the
        // list with it.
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
            // A recycled view already carries its holder in the tag, so the fresh holder made
            // above is replaced.
            holder = (ViewHolder) view.getTag();
        }
        value_textView = mList.get(position).getPhyProgress();
        holder.textView_Comment.setText(value_textView);
        return view;
    }
}
