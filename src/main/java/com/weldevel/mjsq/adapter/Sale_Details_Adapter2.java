/*
 * Lists a category's goods with name, remarks, price, image and a plus/minus quantity control. For
 * each product, getView asks ShopsCartDao for the stored count of its RID to decide whether the
 * minus button and count show, then binds a MyOnClickListener to both buttons. A click reads the
 * count from the row's text, changes it by one and reports the new count to
 * onSaleDetailsAdapterListener. A plus is refused when it would exceed stock. The adapter only
 * queries the DAO; storing the change is left to the listener.
 */
package com.weldevel.mjsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.AddWidget;
import com.weldevel.mjsq.vo.DetailsListVo;

import java.util.List;

public class Sale_Details_Adapter2 extends BaseAdapter {

	Context context;
	View.OnClickListener cliker;
	private Object[] imageLoadObj;
	private LayoutInflater layoutInflater;
    List<DetailsListVo> list;
    /**
     * One DAO per adapter, queried once per getView for each product's cart count.
     */
    private ShopsCartDao shopsCartDao;
	public Sale_Details_Adapter2(Context context, View.OnClickListener cliker,List<DetailsListVo> list) {
		this.context = context;
		this.cliker = cliker;
		imageLoadObj = ImageLoadUtils.initImageLoad(context, 0);
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		shopsCartDao = new ShopsCartDao(context);
	}

	public void setList(List<DetailsListVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private int postion = 0;
	public void setPostion(int postion){
		this.postion = postion;
	}

	@Override
	public int getCount() {
		// Returning 0 until a list is set lets the view show empty.
		if(list==null){
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final DetailsListVo infoVO = list.get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.sale_details_item2, null);

            viewHolder.add_minus = (ImageView)convertView.findViewById(R.id.add_minus);
            viewHolder.add_car = (ImageView)convertView.findViewById(R.id.add_car);
            viewHolder.sale_item_imageView01 = (ImageView)convertView.findViewById(R.id.sale_item_imageView01);
            viewHolder.sale_item_textView01 = (TextView)convertView.findViewById(R.id.sale_item_textView01);
            viewHolder.sale_item_textView02 = (TextView)convertView.findViewById(R.id.sale_item_textView02);
            viewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tv_price);
            viewHolder.tv_num = (TextView)convertView.findViewById(R.id.tv_num);



			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}



        // New listeners are attached on every bind, so a recycled row's buttons report the current
        // position and product rather than the ones the view showed before.
        viewHolder.add_car.setOnClickListener(new MyOnClickListener(position,viewHolder,infoVO));
        viewHolder.add_minus.setOnClickListener(new MyOnClickListener(position,viewHolder,infoVO));




        viewHolder.sale_item_textView01.setText(infoVO.getPRODNAME());
        viewHolder.sale_item_textView02.setText(infoVO.getREMARKS());
		  viewHolder.tvPrice.setText(infoVO.getStrPrice(context));
        // The product's image path is appended to a fixed server base URL and loaded with the
        // loader objects created in the constructor.
        ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/"+infoVO.getGOODSIMAGE(),
                viewHolder.sale_item_imageView01);




		// The stored count for this product decides the row's state; for example, 0 hides the
		// minus button and count and resets the text to "0", while 2 shows both with "2".
		int queryCount = shopsCartDao.queryByGidAll(infoVO.getRID());
		if(queryCount==0){
			viewHolder.add_minus.setVisibility(View.INVISIBLE);
			viewHolder.tv_num.setVisibility(View.INVISIBLE);
			// The text must stay a parseable integer even while hidden, because onClick parses it
			// to get the current count.
			viewHolder.tv_num.setText("0");
		}else{
			viewHolder.add_minus.setVisibility(View.VISIBLE);
			viewHolder.tv_num.setVisibility(View.VISIBLE);
			viewHolder.tv_num.setText(queryCount+"");
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView sale_item_imageView01;
		TextView sale_item_textView01;
		TextView sale_item_textView02;
		ImageView add_car;
        TextView tvPrice;
       ImageView add_minus;
       TextView tv_num;
	}

	 /**
	  * Receives every quantity change; it must be set through setOnCheckedChanged before any
	  * button is clicked, since onClick calls it directly.
	  */
	 onSaleDetailsAdapterListener listener;
	public void setOnCheckedChanged(onSaleDetailsAdapterListener listener){
		this.listener = listener;
	}

	private AddWidget.OnAddClick onAddClick;


	/**
	 * Holds the position, holder and product captured at bind time; because the holder belongs to
	 * a recycled view, getView replaces this listener on each bind.
	 */
	class MyOnClickListener implements View.OnClickListener{
        private int position;
        private ViewHolder holder;
        private DetailsListVo infoVO;
        public MyOnClickListener(int position, ViewHolder holder, DetailsListVo infoVO) {
            this.position = position;
            this.holder = holder;
            this.infoVO = infoVO;
        }

        @Override
        public void onClick(View v) {
            // The current count comes from the displayed text rather than the DAO, so repeated
            // clicks build on each other before any reload.
            int count = Integer.parseInt(holder.tv_num.getText().toString());
            switch (v.getId()){
                case R.id.add_car:
                    //判断库存
                int stockCount = infoVO.getSTOCK();
                // With stock 5 and a shown count of 5, count+1 is 6 and exceeds stock, so a toast
                // shows and nothing is changed or reported.
                if(count+1>stockCount){
                    ToastUtil.showMessage(context, "库存不够");
                    return;
                }

                    holder.add_minus.setVisibility(View.VISIBLE);
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(count+1+"");
                    // Reports type 1 with the new count; for example, a plus from 2 reports 3.
                    listener.getChoiceData(position,count+1,1);
                    break;

                case R.id.add_minus:
                    // The minus button is visible only after getView found a count above 0 or
                    // after a plus; reaching 0 hides the control again before type 0 is reported.
                    holder.tv_num.setText(count-1+"");
                    if(count-1==0){
                        holder.add_minus.setVisibility(View.INVISIBLE);
                        holder.tv_num.setVisibility(View.INVISIBLE);
                    }
                    listener.getChoiceData(position,count-1,0);


                    break;
            }
        }
    }

	public interface  onSaleDetailsAdapterListener{
        // type: 1 = added, 0 = removed
        void getChoiceData(int position,int count,int type);
    }
}
