/*
 * Backs a list view with an in-memory list of Ringsinfo entries. Each row shows the entry's name,
 * and tapping its info icon opens the detail screen for that entry. AddAll replaces the whole list
 * and notifies the view, so callers pass the complete set each time. The constructor also creates
 * the database helper, copies the database from assets and opens it; an IOException there is only
 * printed. Row views are recycled through a HolderView stored as each view's tag.
 */
package com.daltezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltezo.lovelyringtones.Info_Rings;
import com.daltezo.lovelyringtones.R;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.IOException;
import java.util.ArrayList;

public class RingsAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Starts empty, so getCount returns 0 until AddAll is called.
	 */
	private ArrayList<Ringsinfo> data=new ArrayList<Ringsinfo>();
	SqlLiteDbHelper db;	
	Drawable img;
	ImageView iva;
	int pos=0;

	public RingsAdapter(Context context) {
		this.context = context;
		initDatabase(context);
	}

	public void AddAll(ArrayList<Ringsinfo> listRings) {
		// Clearing first means an empty argument empties the list, and a repeated call never
		// duplicates rows.
		data.clear();
		data.addAll(listRings);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Ringsinfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when AddAll supplies
		// a different list.
		return position;
	}

	class HolderView {
		ImageView ivinfo;
		TextView tvName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView holder;
		// Only a fresh row is inflated and gets its two child views looked up; a recycled row
		// reuses the holder kept in its tag.
		if (convertView == null) {
			holder = new HolderView();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_itemlist1, null);

			holder.ivinfo=(ImageView) convertView.findViewById(R.id.iv_info);
			holder.tvName = (TextView) convertView.findViewById(R.id.text_view);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.tvName.setText(data.get(position).name);

		// The listener is replaced on every bind, so a recycled row opens the entry it shows now.
		// It sends content under "calls" and name under "heading", the keys Info_Rings reads.
		holder.ivinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, Info_Rings.class);
				intent.putExtra("calls",data.get(position).content);
				intent.putExtra("heading",data.get(position).name);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	private void initDatabase(Context c){
		db=new SqlLiteDbHelper(c);
		try {
			db.CopyDataBaseFromAsset();
			db.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Drawable getImage(String name)
	{
		return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}
}
