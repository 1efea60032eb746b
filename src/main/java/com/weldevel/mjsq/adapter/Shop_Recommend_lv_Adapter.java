/*
 * ListView adapter for recommended shops: each row shows the shop name, a goods image that is
 * center-cropped and corner-rounded by GlideRoundImage, and the shop logo, cropped and passed
 * through GlideRoundImage90. Data arrives through setData; until then getCount returns 0, so
 * getView and getItem are not reached with a null list.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.view.GlideRoundImage;
import com.weldevel.mjsq.view.GlideRoundImage90;
import com.weldevel.mjsq.vo.RecommondShopsVo;

import java.util.List;

public class Shop_Recommend_lv_Adapter extends BaseAdapter
{
    private Object[] imageLoadObj;
    Context context;

    private List<RecommondShopsVo.RecommondShop> list;

    public Shop_Recommend_lv_Adapter(Context context)
    {
        this.context = context;
        imageLoadObj = ImageLoadUtils.initImageLoad(context, 15);
    }

    public void setData(List<RecommondShopsVo.RecommondShop> listdata)
    {
        // A null list is ignored and the previous data stays displayed.
        if (listdata != null)
        {
            this.list = listdata;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount()
    {
        // Both a null list and an empty list report 0 rows.
        if (list != null && list.size() > 0)
        {
            return list.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // The item is read before the recycle check because both branches bind from it.
        RecommondShopsVo.RecommondShop vo=list.get(position);
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_shop_sale_item, null);
            holder.sale_item_textView01 = (TextView) convertView.findViewById(R.id.sale_item_textView01);
            holder.sale_item_imageView01 = (ImageView) convertView.findViewById(R.id.sale_item_imageView01);
            holder.shop_logo_iv = (ImageView) convertView.findViewById(R.id.shop_logo_iv);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder)convertView.getTag();
        }


        holder.sale_item_textView01.setText(vo.getShopName());
        String imgSrc =  vo.getGoodsImage();


        // Transforms run in order: the image is center-cropped first, then GlideRoundImage with 5
        // is applied to the cropped result.
        Glide.with(context).load("http://203.0.113.10:8080/images/" + imgSrc)
                .transform(new CenterCrop(context),new GlideRoundImage(context,5))
                .into(holder.sale_item_imageView01);

       String shopLogoSrc =  vo.getShopImage();


        // Same prefix and crop as the goods image, but the logo uses GlideRoundImage90 after the
        // crop.
        Glide.with(context).load("http://203.0.113.10:8080/images/" + shopLogoSrc)
                .transform(new CenterCrop(context),new GlideRoundImage90(context))
                .into(holder.shop_logo_iv);

        return convertView;
    }

    class ViewHolder{
        ImageView sale_item_imageView01,shop_logo_iv;
        TextView sale_item_textView01;
    }


}
