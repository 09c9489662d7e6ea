/*
 * Shows brand buttons with a single selection kept in the brand beans' own selected flags. The
 * constructor and setBrands copy the given beans into the adapter's list. Because the bean objects
 * themselves are shared, selection changes are visible to the caller. A button tap first passes
 * the tapped position to the listener, then selectBrand clears every flag, sets the tapped one and
 * rebinds all rows so colours follow the flags.
 */
package com.ch999.product.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;
import com.ch999.product.data.ProducListSearchEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public class PeairBrandsAdapter extends RecyclerView.Adapter<PeairBrandsAdapter.PeairBrandsHolder> {

    /**
     * Every holder built in onCreateViewHolder is appended here, and nothing in this class removes
     * them.
     */
    private ArrayList<PeairBrandsHolder> holders = new ArrayList<>();
    private List<ProducListSearchEntity.ModelListBean.BrandsBean> brands = new ArrayList<>();
    private Function1<Integer, Unit> onBrandSelectedListener;

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public PeairBrandsAdapter(List<ProducListSearchEntity.ModelListBean.BrandsBean> brands){
        // Only the list is copied; the brand objects are shared with the caller.
        this.brands.addAll(brands);
    }


    @Override
    public void onBindViewHolder(@NonNull PeairBrandsHolder holder, int position) {
        holder.bindBrand(brands.get(position));
    }

    @NonNull
    @Override
    public PeairBrandsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PeairBrandsHolder viewHolder =  new PeairBrandsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brands_pepair_item, parent, false));
        holders.add(viewHolder);
        return viewHolder;
    }

    class PeairBrandsHolder extends RecyclerView.ViewHolder{

        private RoundButton brandButton;

        public PeairBrandsHolder(@NonNull View itemView) {
            super(itemView);
            brandButton = itemView.findViewById(R.id.brands_peair_bt);

            // The listener runs before selectBrand, so it still sees the previous selected flags.
            // Both use the holder's current layout position.
            brandButton.setOnClickListener((v)->{
                if(onBrandSelectedListener!=null)
                    onBrandSelectedListener.invoke(getLayoutPosition());
                selectBrand(getLayoutPosition());
                });
        }

        public void bindBrand(ProducListSearchEntity.ModelListBean.BrandsBean brand){
            // A selected brand gets red text and a red stroke on a pale red fill. Any other brand
            // gets the title text colour on a grey fill with a matching stroke.
            if(brand.isSelected()){
                brandButton.setTextColor(Color.parseColor("#F21C1C"));
                brandButton.setBackgroundColor(Color.parseColor("#FFF0F0"));
                brandButton.setStrokeColors(Color.parseColor("#F21C1C"));
            }else{
                brandButton.setTextColor(brandButton.getContext().getResources().getColor(R.color.text_title_color));
                brandButton.setBackgroundColor(Color.parseColor("#F3F3F5"));
                brandButton.setStrokeColors(Color.parseColor("#F3F3F5"));
            }
            brandButton.setText(brand.getBrandName());
        }
    }


    public void setOnBrandSelectedListener(Function1<Integer, Unit> onBrandSelectedListener) {
        this.onBrandSelectedListener = onBrandSelectedListener;
    }

    public void setBrands(List<ProducListSearchEntity.ModelListBean.BrandsBean> brands){
        this.brands.clear();
        this.brands.addAll(brands);
        notifyDataSetChanged();
    }

    public void selectBrand(int position) {
        // A position at or beyond the list size leaves the selection and display unchanged.
        if(brands!=null && brands.size()>position){
            for(ProducListSearchEntity.ModelListBean.BrandsBean brand : brands){
                brand.setSelected(false);
            }
            // After this exactly one brand is selected.
            brands.get(position).setSelected(true);
            notifyDataSetChanged();
        }
    }
}
