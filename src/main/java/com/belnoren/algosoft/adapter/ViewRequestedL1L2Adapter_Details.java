/*
 * Renders a JSON array of form fields as read-only rows, one field per row, showing its ID and
 * then either a bold label with an image or a bold label with its value as text. Each bind reads
 * one JSONObject by position, rebuilds the row's container from scratch, and chooses the layout
 * from the value string alone. Image rows load through Picasso with caching off, and tapping the
 * thumbnail opens a dialog that loads the same URL without resizing.
 */
package com.belnoren.algosoft.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.destinationtech.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewRequestedL1L2Adapter_Details extends RecyclerView.Adapter<ViewRequestedL1L2Adapter_Details.MyViewHolder> {
    private Context context;
    private JSONArray formFieldData_JsonArray;
    /**
     * Scratch state shared by all binds: each bind overwrites both, so they hold only the latest
     * row's text and must be copied to a local before use in a later callback.
     */
    String label;
    String value;


    public ViewRequestedL1L2Adapter_Details(Context context, JSONArray formFieldData_JsonArray) {
        this.context = context;
        this.formFieldData_JsonArray = formFieldData_JsonArray;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_view_requested_l1l2_form_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // FormField_ID, FormField_Label and Value are required keys; a missing one throws
            // JSONException, caught below.
            JSONObject jsonObject = formFieldData_JsonArray.getJSONObject(position);
            holder.tvFormFieldId.setText(jsonObject.getString("FormField_ID"));

            // A recycled holder still has the previous row's children; clearing first stops views
            // piling up across binds.
            holder.linearLayout.removeAllViews();
            label = jsonObject.getString("FormField_Label");

            value = jsonObject.getString("Value");
            // Image detection is a case-insensitive substring test anywhere in the value:
            // "photo.Png" upper-cases to "PHOTO.PNG" and matches, while ".jpeg" becomes ".JPEG",
            // contains neither, and falls through to text.
            if (value.toUpperCase().contains(".JPG")
                    || value.toUpperCase().contains(".PNG")) {
                TextView childTextView = new TextView(context);
                childTextView.setPadding(20, 20, 20, 20);
                childTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                childTextView.setText(Html.fromHtml("<b>" + label + "</b>"));
                final ImageView childImageView = new ImageView(context);
                // Both caches are off, so every bind fetches again; resize(300, 300) scales the
                // image to 300 by 300 pixels before FIT_START places it in the view.
                Picasso.get().load(value).networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(300, 300)
                        .into(childImageView);
                childImageView.setScaleType(ImageView.ScaleType.FIT_START);
                holder.linearLayout.addView(childTextView);


                holder.linearLayout.addView(childImageView);

                // keep this row's image url; the shared field is overwritten by later binds
                final String imageUrl = value;
                childImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built on each tap, loading the URL with no resize so the
                        // image shows at its source size.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.zoom_image_dialog_layout);
                        ImageView imageView = dialog.findViewById(R.id.imageView);

                        Picasso.get().load(imageUrl)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(imageView);
                        dialog.show();
                    }
                });
            } else {
                TextView childTextView = new TextView(context);
                childTextView.setPadding(20, 20, 20, 20);
                childTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                // Label and value go into the HTML unescaped, so markup in either is rendered;
                // label "Site" and value "A1" show a bold "Site" followed by " : A1".
                childTextView.setText(Html.fromHtml("<b>" + label + "</b>" + " : " + value + "\n"));
                holder.linearLayout.addView(childTextView);
            }

        } catch (JSONException e) {
            // On a JSON error the exception is only printed; the row keeps whatever was already
            // set before the failing key.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of throwing.
        if (formFieldData_JsonArray == null) {
            return 0;
        } else {
            return formFieldData_JsonArray.length();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFormFieldId;
        private Spinner spinner_App_Rej;
        private LinearLayout linearLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFormFieldId = itemView.findViewById(R.id.tvFormFieldId);
            spinner_App_Rej = itemView.findViewById(R.id.spinner_App_Rej);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }
}
