/*
 * Feeds PhoneBookBean entries to a RecyclerView, each row showing a head image, name and address.
 * onCreateViewHolder inflates the row against its parent without attaching it, and the ViewHolder
 * looks up its child views once. onBindViewHolder fills the row and makes its root layout open a
 * PhoneDialog. The dialog's choice code decides between a short toast and starting
 * SendSmsActivity, and each handled choice dismisses the dialog.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.PhoneBookBean;
import com.pelvimex.xdk.dialog.PhoneDialog;
import com.pelvimex.xdk.mine.SendSmsActivity;
import com.pelvimex.xdk.utils.ToastUtils;

import java.util.List;

public class PhoneBookAdapter extends RecyclerView.Adapter<PhoneBookAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;

    private List<PhoneBookBean> data;

    public PhoneBookAdapter(Context context, List<PhoneBookBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Swaps the list reference and returns this for chaining; it does not notify the RecyclerView,
     * so the caller must trigger the refresh.
     */
    public PhoneBookAdapter setDatas(List<PhoneBookBean> datas) {
        this.data = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself, while passing
        // parent still applies the item root's layout params.
        return new ViewHolder(layoutInflater.inflate(
                R.layout.phonebook_item_layout, parent, false));


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty url loads the layout's default image, so a recycled holder drops its previous
        // picture. No placeholder or error image is set here.
        if (!TextUtils.isEmpty(data.get(position).getUrl())) {
            Glide.with(context).load(data.get(position).getUrl()).into(holder.phonehead);
        } else {
            Glide.with(context).load(R.mipmap.def_img_small).into(holder.phonehead);
        }
        holder.name.setText(data.get(position).getName());
        holder.adr.setText(data.get(position).getAdr());
        holder.phonerootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so no dialog state carries over from one tap
                // to the next.
                final PhoneDialog phoneDialog = new PhoneDialog(context, R.style.dialogTheme);
                phoneDialog.setonChoose(new PhoneDialog.OnCallBack() {
                    @Override
                    public void onChoose(int choice) {
                        // Choices 0 and 1 show a toast made of a label plus the row position, e.g.
                        // position 3 appends "3"; choices 2 and 3 both open SendSmsActivity with
                        // no extras. Any other value leaves the dialog open.
                        switch (choice) {
                            case 0:
                                ToastUtils.showToastShort("拨打电话" + position);
                                phoneDialog.dismiss();
                                break;
                            case 1:
                                ToastUtils.showToastShort("在线沟通" + position);
                                phoneDialog.dismiss();
                                break;
                            case 2:
                                context.startActivity(new Intent(context, SendSmsActivity.class));
                                phoneDialog.dismiss();
                                break;
                            case 3:
                                context.startActivity(new Intent(context, SendSmsActivity.class));
                                phoneDialog.dismiss();
                                break;
                        }
                    }
                });
                phoneDialog.show();
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return data != null ? data.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout phonerootlayout;
        private ImageView phonehead;
        private TextView name;
        private TextView adr;

        /**
         * Child views are looked up once per holder, so binds only set their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            phonerootlayout = itemView.findViewById(R.id.phonerootlayout);
            phonehead = itemView.findViewById(R.id.phonehead);
            name = itemView.findViewById(R.id.name);
            adr = itemView.findViewById(R.id.adr);
        }
    }
}
