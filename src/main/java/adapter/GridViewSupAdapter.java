/*
 * Shows a grid of images from a list of file paths, decoding each file into a bitmap when its cell
 * is drawn. Tapping a cell's pickcamera view deletes that image: the matching ImageMaster row for
 * the observation ID stored in preferences is removed, the path is dropped from the list, and the
 * grid redraws. showPopup builds a confirm dialog whose OK button runs the same deletion.
 */
package adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;
import java.util.List;

import utils.DatabaseQUAMEREN;
import utils.YourPreference;

public class GridViewSupAdapter extends ArrayAdapter<String> {
    private Context context;
    private LayoutInflater inflater;
    private int resourceId;
    private List<String> data = new ArrayList<String>();
    private Dialog customDialog;

    public GridViewSupAdapter(Context context, int layoutResourceId, List<String> data) {
        super(context, layoutResourceId, data);
        this.resourceId = layoutResourceId;
        this.context = context;
        // The list is kept by reference without copying, so removals made here also change the
        // caller's list.
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.image);
            holder.pickcamera = view.findViewById(R.id.pickcamera);

            // The listener is attached only when a cell is first inflated. It reads the position
            // from the tag at click time, because a recycled cell later shows other positions.
            holder.pickcamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stale index or a missing tag throws here, and the empty catch leaves the
                    // grid unchanged.
                    try {
                        deleteImageFromDatabae(data.get((Integer) v.getTag()));
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }


                }
            });


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The delete control carries the position this cell shows now, so a recycled cell deletes
        // its own image.
        holder.pickcamera.setTag(position);

        // decodeFile returns null for a path it cannot decode, and a null bitmap leaves the cell
        // blank.
        Bitmap bitmap = BitmapFactory.decodeFile(data.get(position));
        holder.image.setImageBitmap(bitmap);

        return view;
    }

    private void showPopup(String filename) {
        // The dialog is kept in a field so the OK and Cancel listeners can dismiss it; each call
        // replaces the earlier reference.
        customDialog = new Dialog(context, R.style.DialogSlideAnim);
        customDialog.getWindow().setGravity(Gravity.CENTER);
        customDialog.setContentView(R.layout.dialog_popup);
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.setCancelable(true);
        Button okButton = customDialog.findViewById(R.id.okButton);
        Button cancelButton = customDialog.findViewById(R.id.cancelButton);
        TextView messageText = customDialog.findViewById(R.id.messageText);
        customDialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImageFromDatabae(filename);
                customDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }
    static class ViewHolder {
        ImageView image, pickcamera;
    }

    @Override
    public int getCount() {
        // Returns 0 if reading the list's size throws, for example when the list is null.
        try {
            return data.size();
        }catch (Exception e){
            e.getMessage();
        }
        return 0;
    }

    /**
     * Deletes every ImageMaster row whose path and observation ID both match, then removes only
     * the first equal path from the list. For example, a'b.jpg goes into the clause as a''b.jpg,
     * and a null value becomes the text null. If deleteRow throws, the list is left as it was and
     * the error is dropped.
     */
    private void deleteImageFromDatabae(String filename){
        try {
            // Quotes are doubled so the values stay inside their SQL literals
            DatabaseQUAMEREN.deleteRow("ImageMaster",
                    "ImagePath = '" + String.valueOf(filename).replace("'", "''") + "'  and ObservationID = '"
                    + String.valueOf(YourPreference.getInstance(context).getData("obsId")).replace("'", "''") + "'");
            data.remove(filename);
            notifyDataSetChanged();
        }catch (Exception e){
            e.getMessage();
        }
    }
}
