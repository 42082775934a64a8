/*
 * Binds bank cards into card rows. Each row gets a background colour chosen by card type, the bank
 * and card names, and the last four digits of the card number. The bank logo is loaded from an
 * encoded URL, and an optional background image is looked up through BankIconMapper. Tapping a row
 * passes its position to the ItemClickListener.
 */
package com.fentaren.tips.recharge.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.BankCard;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.utils.BankIconMapper;

import java.util.List;

public class MyBankCardAdapter extends BaseDelegateAdapter<List<BankCard>> {
    private ImageOptions imageOptions = ImageOptions.defaults();
    ItemClickListener itemClickListener;

    public MyBankCardAdapter(LayoutHelper layoutHelper, List<BankCard> data, ItemClickListener itemClickListener) {
        super(layoutHelper, data.size(), data, 24581);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_my_bank_card;
    }

    @Override
    protected void convert(ViewHolderHelper itemHolder, final int position) {
        BankCard bankCard = getData().get(position);
        // Card type "0" gets the red background, and any other value, including null, gets the
        // blue one.
        itemHolder.setBackgroundRes(R.id.rl_card_item, "0".equals(bankCard.getCardType()) ? R.drawable.shape_bga_bank_card_red : R.drawable.shape_bga_bank_card_blue);
        itemHolder.setText(R.id.tv_bank_name, bankCard.getBankName());
        itemHolder.setText(R.id.tv_bank_card_type, bankCard.getCardName());
        String cardNo = bankCard.getCardNo();
        // Shows only the last four characters, so "6222021234567890" becomes "7890". cardNo must
        // be non-null and at least four characters long.
        itemHolder.setText(R.id.tv_bank_card_num, cardNo.substring(cardNo.length() - 4));
        ImageLoaderFacade.loadEncodedUrl((ImageView) itemHolder.findView(R.id.riv_bank_logo), bankCard.getBankLogo(), imageOptions);
        // -1 means there is no background icon for this bank, so the image view is hidden and
        // nothing is loaded into it.
        int backId = BankIconMapper.getBankIconRes(bankCard.getBankId());
        itemHolder.findView(R.id.iv_bank_bga).setVisibility(backId == -1 ? View.GONE : View.VISIBLE);
        if (backId != -1) {
            ImageLoaderFacade.loadResource((ImageView) itemHolder.findView(R.id.iv_bank_bga), backId, imageOptions);
        }

        itemHolder.findView(R.id.rl_card_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener is called without a null check, so the constructor must be
                // given a non-null listener.
                itemClickListener.itemOnClick(position);
            }
        });
    }

    public interface ItemClickListener {
        void itemOnClick(int position);
    }
}
