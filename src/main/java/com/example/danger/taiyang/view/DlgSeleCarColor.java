/*
 * Bottom dialog for choosing a car colour and a payment plan from a CarInfoResp passed in at
 * construction. initView fills the header from the response data and builds two four-column grids
 * whose adapters highlight the entries at colorPosition and payPosition. Tapping an entry moves
 * that index and redraws its grid, and a colour tap also swaps the header image. The OK button
 * reports the selected plan and colour through the OnClick callback and then dismisses, while the
 * close button only dismisses. Both indices start at 0, so the first colour and the full-payment
 * entry are preselected.
 */
package com.example.danger.taiyang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.danger.taiyang.R;
import com.example.danger.taiyang.utils.PictureUtil;
import com.example.danger.taiyang.utils.recycleview.CommonAdapter;
import com.example.danger.taiyang.utils.recycleview.ViewHolder;
import com.example.danger.taiyang.view.basedlg.BaseDialog;
import com.luck.picture.lib.tools.ToastManage;
import com.okhttplib.network.respons.CarInfoResp;

import java.util.ArrayList;
import java.util.List;

public class DlgSeleCarColor extends BaseDialog {
    private ImageView imageView;
    private TextView tvPrice,tvGuidancePrice,tvName;
    private RecyclerView rvColor,rvPayType;
    private CarInfoResp respons;
    private CommonAdapter<CarInfoResp.DataPojoX.SpecPojo> adapterColor;
    private CommonAdapter<CarInfoResp.DataPojoX.PlanPojo> adapterPay;
    private List<CarInfoResp.DataPojoX.SpecPojo> listColor=new ArrayList<>();
    private List<CarInfoResp.DataPojoX.PlanPojo> listPay=new ArrayList<>();
    /**
     * Indexes into listPay and listColor of the highlighted entries; only the item click handlers
     * change them.
     */
    private int payPosition=0,colorPosition=0;
    private Context context;
    OnClick onClick;
    private TextView tvNameInfo;
    public DlgSeleCarColor(CarInfoResp respons,Context context, OnClick onClick) {
        super(context);
        this.onClick=onClick;
        this.respons=respons;
        this.context=context;
    }


    @Override
    protected void initWindow() {
        // Full width, content height, anchored to the bottom of the screen.
        windowDeploy(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_car_color_sele;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.iv_pic);
        tvName=findViewById(R.id.tv_name);
        tvNameInfo = findViewById(R.id.tv_name_info);
        tvPrice=findViewById(R.id.tv_price);
        tvGuidancePrice=findViewById(R.id.tv_guanf_price);
        rvColor=findViewById(R.id.rv_color);
        rvPayType=findViewById(R.id.rv_pay_type);
        // Both grids put four entries per row, so six colours fill one row of four and a second
        // row of two.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),4);
        GridLayoutManager manager=new GridLayoutManager(getContext(),4);
        rvPayType.setLayoutManager(gridLayoutManager);
        rvColor.setLayoutManager(manager);
        setOnClickListener(R.id.btn_ok);
        setOnClickListener(R.id.tv_xx);
        PictureUtil.loadImage(respons.getData().getImgurl(),context,imageView);
        tvName.setText(respons.getData().getTitle());
        tvNameInfo.setText(respons.getData().getBrief());
        tvPrice.setText(respons.getData().getPrice()+"万");
        tvGuidancePrice.setText("官方指导价￥"+respons.getData().getGuidancePrice()+"万");

        // 中划线
        tvGuidancePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Clearing before copying keeps the list from doubling if initView runs again on this
        // instance.
        listColor.clear();
        listColor.addAll(respons.getData().getSpec());
        adapterColor=new CommonAdapter<CarInfoResp.DataPojoX.SpecPojo>(getContext(),R.layout.item_car_color,listColor) {
            @Override
            protected void convert(final ViewHolder holder, final CarInfoResp.DataPojoX.SpecPojo spec, final int position) {
                final TextView textView=holder.getView(R.id.tv_content);
                textView .setText( spec.getTitle());
                // Each bind recolours from colorPosition alone, so the notifyDataSetChanged after
                // a tap both lights the new entry and restores the old one.
                if (colorPosition==position){
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.bg_color_t);
                }else{
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setBackgroundResource(R.drawable.bg_color_f);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured when this item was bound; the image reload
                        // uses the stored context rather than the adapter's.
                        PictureUtil.loadImage(spec.getImgurl(),DlgSeleCarColor.this.context,imageView);
                        colorPosition=position;
                        adapterColor.notifyDataSetChanged();
                    }
                });

            }
        };
        rvColor.setAdapter(adapterColor);
        listPay.clear();
        // Index 0 of listPay is a locally made entry carrying only the number 全款, and the
        // response's plans follow it. So plan i of getPlan sits at index i + 1, and payPosition 0
        // means full payment.
        CarInfoResp.DataPojoX.PlanPojo planPojo=new CarInfoResp.DataPojoX.PlanPojo();
        planPojo.setNumber("全款");
        listPay.add(planPojo);
        listPay.addAll(respons.getData().getPlan());
        adapterPay=new CommonAdapter<CarInfoResp.DataPojoX.PlanPojo>(getContext(),R.layout.item_car_color,listPay) {
            @Override
            protected void convert(final ViewHolder holder,final CarInfoResp.DataPojoX.PlanPojo planPojo, final int position) {
                final TextView textView=holder.getView(R.id.tv_content);
                textView.setText(planPojo.getNumber());
                if (payPosition==position){
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.bg_color_t);
                }else{
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setBackgroundResource(R.drawable.bg_color_f);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payPosition=position;
                        adapterPay.notifyDataSetChanged();
                    }
                });
            }
        };
        rvPayType.setAdapter(adapterPay);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.tv_xx:
                dismiss();
                break;
            case R.id.btn_ok:
                // With no colours the toast is shown and the return skips dismiss, leaving the
                // dialog open.
                if (listColor.size() == 0){
                    ToastManage.s(context, "请选择商品规格");
                    return;
                }
                // listPay always holds at least the full-payment entry, so this passes whenever a
                // colour exists. For payPosition 0 the label is the literal 全款 and the id is that
                // of the locally made entry; otherwise both come from the chosen server plan.
                if (listPay.size()>0&&listColor.size()>0){
                    if (payPosition==0){
                        onClick.onOk(listPay.get(payPosition).getId(),listColor.get(colorPosition).getId(),"全款", listColor.get(colorPosition).getTitle());
                    }else {
                        onClick.onOk(listPay.get(payPosition).getId(),listColor.get(colorPosition).getId(),listPay.get(payPosition).getNumber(), listColor.get(colorPosition).getTitle());
                    }
                }
                dismiss();
                break;
        }
    }
    public interface OnClick{
        /**
         * planStr is the plan label and color the chosen colour's title; the ids are read from the
         * selected PlanPojo and SpecPojo.
         */
        void onOk(int planId,int colorId, String planStr, String color);
    }

}
