/*
 * Shows color or specification choices as checkable cells, one per ColorSpecDis. Each cell's label
 * comes from the color when present, otherwise from the spec, and its checked and available flags
 * set text color, background and whether the cell is enabled. The list stays null until
 * setColorsSpec is called, and views are recycled through a ViewHolder tag.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cydevo.bean.data.ColorSpecDis;
import cn.cydevo.view.ColorSpecView;

import java.util.List;

import xzyd.phone.R;

public class ColorSpecAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Null until setColorsSpec; a null list gives zero cells.
	 */
	List<ColorSpecDis> colorsSpec = null;
	
	public ColorSpecAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return colorsSpec != null && colorsSpec.size() > 0 ?
				colorsSpec.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return colorsSpec != null && colorsSpec.size() > position ?
				colorsSpec.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mView;
		if (convertView == null) {
		//获得布局文件,布局文件写自定义的CheckBox按钮
			mView = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.color_spec_check_item, null);
			
			mView.view = (ColorSpecView) convertView.findViewById(R.id.btn_color_spec);
			mView.view_back = convertView.findViewById(R.id.btn_color_spec_back);
			
			convertView.setTag(mView);
		} else {
			 mView = (ViewHolder) convertView.getTag();
		}
		
		if (colorsSpec!=null && colorsSpec.size() > position) {
			
			// If both color and spec are null, the empty label is set; if the chosen getter
			// returns null, no text is set and a recycled cell keeps its old label.
			String text = "";
			
			if (colorsSpec.get(position).getColor() != null) {
				text = colorsSpec.get(position).getColor().getGoodsColor();
			} else if (colorsSpec.get(position).getSpec() != null) {
				text = colorsSpec.get(position).getSpec().getSpecification();
			}

			if (text != null)
				mView.view.setText(text);

			mView.view.setChecked(colorsSpec.get(position).isChecked());

			// Checked cells get white text and unchecked ones dark gray.
			if (mView.view.isChecked()) {
				mView.view.setTextColor(Color.rgb(255, 255, 255));
			} else {
				mView.view.setTextColor(Color.rgb(74, 74, 74));
			}

			// An unavailable item disables the cell and gets a light beige background instead of
			// white.
			convertView.setEnabled(colorsSpec.get(position).isContent());

			if (colorsSpec.get(position).isContent()) {
				mView.view_back.setBackgroundColor(Color.rgb(255, 255, 255));
			} else {
				mView.view_back.setBackgroundColor(Color.rgb(238, 238, 221));
			}
			
		}
		
		return convertView;
	}
	
	class ViewHolder {
		
		ColorSpecView view;
		View view_back;
	}

	public List<ColorSpecDis> getColorsSpec() {
		return colorsSpec;
	}

	/**
	 * Only replaces the reference; a notifyDataSetChanged is still needed.
	 */
	public void setColorsSpec(List<ColorSpecDis> colorsSpec) {
		this.colorsSpec = colorsSpec;
	}
	
	
}
