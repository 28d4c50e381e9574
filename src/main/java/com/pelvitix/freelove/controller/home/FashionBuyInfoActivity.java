/*
 * Builds and submits an order for one goods item. The goods id comes from the launching intent and
 * is passed with a BuyInfoCallback to GoodsApi; the static accessors near the top let that
 * callback and the other callback classes reach this screen's private state. updateViews fills the
 * screen from goodsInfo and sets deliveryMode, addressId and totalPrice, and the confirm button
 * reads those fields to build the order request. The confirm button only goes on once addressId is
 * at least 1, which needs a loaded or fixed address, so a tap before that shows an error toast. A
 * broadcast receiver and the address screen's result can both replace the selected address.
 */
package com.pelvitix.freelove.controller.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.pelvitix.freelove.controller.mine.AddressManageActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.InputAlertDialog;
import unnamed.ImageLoader;
import unnamed.UserApi;
import unnamed.AddressInfo;
import unnamed.BuyAddressCallback;
import unnamed.BuyInfoCallback;
import unnamed.DefaultAddressCallback;
import unnamed.GoodsApi;
import unnamed.GoodsDetail;
import unnamed.Navigator;
import unnamed.OrderApi;
import unnamed.OrderCreateCallback;
import unnamed.PayCancelClickListener;
import unnamed.PayClickListener;
import unnamed.PayHelper;
import unnamed.PayResultListener;
import unnamed.SharedPrefsUtils;
import unnamed.ToastUtil;

/**
 * One onClick handles every view id registered in bindViews, so a new clickable id must be added
 * to both places.
 */
public class FashionBuyInfoActivity extends BaseExitActivity implements View.OnClickListener {

    /**
     * Read twice, in loadData and again in onClick, so both use the same intent value; if the
     * extra is missing both get 0.
     */
    public static final String GOODS_ID_EXTRA = "goodsID";
    /**
     * Shared key: it reads the chosen address id from the address screen's result and the deleted
     * address id from the delete broadcast.
     */
    public static final String ID_EXTRA = "id";
    /**
     * Request code that onActivityResult matches to pick up the address chosen in
     * AddressManageActivity.
     */
    public static final int REQUEST_ADDRESS = 100;

    private EditText messageInput;
    private TextView loveNumText;
    private RelativeLayout priceLayout;
    private TextView priceText;
    private RelativeLayout deliveryLayout;
    private TextView deliveryPriceText;
    private RelativeLayout alipayLayout;
    private RadioButton alipayRadio;
    private RadioButton accountRadio;
    /**
     * Set only in updateViews as deliveryFee plus price; it picks the default payment radio, sets
     * the dialog prompt and is the amount given to PayHelper.
     */
    private double totalPrice;
    private TextView addressTitle;

    // 供回调类访问的入口
    public static GoodsDetail setGoodsInfo(FashionBuyInfoActivity activity, GoodsDetail goodsInfo) {
        // Returns the same object it stores, so the caller can use it in the same expression.
        activity.goodsInfo = goodsInfo;
        return goodsInfo;
    }

    public static void refreshViews(FashionBuyInfoActivity activity) {
        // updateViews reads goodsInfo at once, so setGoodsInfo must run first or the call fails on
        // a null goodsInfo.
        activity.updateViews();
    }

    public static void submitOrderAccessor(FashionBuyInfoActivity activity, long orderId) {
        activity.submitOrder(orderId);
    }

    public static void setAddress(FashionBuyInfoActivity activity, AddressInfo address) {
        // applyAddress also replaces addressId, so the address later sent with the order is
        // whichever callback finished last.
        activity.applyAddress(address);
    }

    public static TextView getPhoneText(FashionBuyInfoActivity activity) {
        return activity.phoneText;
    }

    public static void showPaymentDialogAccessor(FashionBuyInfoActivity activity, long orderId) {
        activity.showPaymentDialog(orderId);
    }

    public static TextView getProvinceCityText(FashionBuyInfoActivity activity) {
        return activity.provinceCityText;
    }

    public static TextView getStreetText(FashionBuyInfoActivity activity) {
        return activity.streetText;
    }

    public static RadioButton getAlipayRadio(FashionBuyInfoActivity activity) {
        return activity.alipayRadio;
    }

    public static double getTotalPrice(FashionBuyInfoActivity activity) {
        return activity.totalPrice;
    }

    public static GoodsDetail getGoodsInfo(FashionBuyInfoActivity activity) {
        return activity.goodsInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address request is handled; any other request code falls through with nothing
        // done.
        switch (requestCode) {
            case REQUEST_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // If the extra is missing this gives 0, and loadAddress(0) then loads the
                    // default address because only ids above 0 are fetched by id.
                    addressId = data.getLongExtra(ID_EXTRA, 0);
                    loadAddress(addressId);
                }
                break;
        }
    }

    /**
     * Inner class, so it reads the activity's current addressId when a broadcast arrives.
     */
    class AddressDeleteReceiver extends BroadcastReceiver {
        private AddressDeleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("more.freelove .address.del")) {
                long id = intent.getLongExtra(ID_EXTRA, 0L);
                // Only a delete of the address now shown matters; the screen then falls back to
                // the default address.
                if (id == addressId) {
                    loadAddress(-1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_goods);
        initAll();
    }

    private void initAll() {
        // 初始化视图
        bindViews();
        // 初始化数据
        loadData();
        // The action string here must match the one checked in onReceive exactly, spaces included,
        // or deletes are ignored.
        registerActionReceiver(new AddressDeleteReceiver(), "more.freelove .address.del");
    }

    private void bindViews() {
        setTitleText("创建订单");
        // Registers these ids for clicks; onClick has a case for each.
        setClickListeners(R.id.imgbtn_action_back, R.id.btn_sure, R.id.ll_address,
                R.id.rl_alipay, R.id.rl_account);
        // 商品信息
        goodsImage = (ImageView) findView(R.id.iv_goods_img);
        goodsTitle = (TextView) findView(R.id.tv_goods_title);
        goodsType = (TextView) findView(R.id.tv_goods_type);
        publishPlace = (TextView) findView(R.id.tv_goods_publish_place);

        // 地址信息
        addressLayout = (LinearLayout) findView(R.id.ll_address);
        addressTitle = (TextView) findView(R.id.tv_address_title);
        // 配送方式
        deliveryModeText = (TextView) findView(R.id.tv_distribution);
        // 收货信息
        phoneText = (TextView) findView(R.id.tv_phone);
        provinceCityText = (TextView) findView(R.id.tv_province_city);
        streetText = (TextView) findView(R.id.tv_street);
        editIcon = (ImageView) findView(R.id.iv_go_edit); // 地址跳转图标
        messageInput = (EditText) findView(R.id.et_message);

        // 使用爱心
        loveNumText = (TextView) findView(R.id.tv_love_num);

        // 价格
        priceLayout = (RelativeLayout) findView(R.id.rl_price);
        priceText = (TextView) findView(R.id.tv_price);

        // 配送费用
        deliveryLayout = (RelativeLayout) findView(R.id.rl_delivery);
        deliveryPriceText = (TextView) findView(R.id.tv_delivery);

        // 支付方式
        alipayLayout = (RelativeLayout) findView(R.id.rl_alipay);
        alipayRadio = (RadioButton) findView(R.id.rb_alipay);
        accountRadio = (RadioButton) findView(R.id.rb_account);
    }

    /**
     * -1 means no address yet; the confirm check rejects any value below 1.
     */
    private long addressId = -1;
    private GoodsDetail goodsInfo;
    /**
     * 1 means courier delivery in updateViews, any other value means pickup; sent to the server as
     * DeliveryMode.
     */
    private long deliveryMode;

    private void loadData() {
        Context context = FashionBuyInfoActivity.this;
        // 第一次购买转跳到 新手指南界面
        if (!SharedPrefsUtils.getBoolean(context, "isFirstBuy")) {
            Navigator.open(this, GuideFirstBuyActivity.class);
            SharedPrefsUtils.putBoolean(context, "isFirstBuy", true);
        }

        // 加载商品信息
        long goodsId = getIntent().getLongExtra(GOODS_ID_EXTRA, 0L);
        // The screen is filled only when this async query reaches its callback.
        GoodsApi.queryGoodsDetail(goodsId, new BuyInfoCallback(this));
    }

    private ImageView goodsImage;
    private TextView goodsTitle;
    private TextView goodsType;
    private TextView publishPlace;
    private LinearLayout addressLayout;
    private TextView deliveryModeText;
    private TextView phoneText;
    private TextView provinceCityText;
    private TextView streetText;
    private ImageView editIcon;


    private void updateViews() {
        // 商品图片
        if (goodsInfo.images.size() != 0)
            ImageLoader.getInstance().displayImage(goodsInfo.images.get(0), goodsImage);
        goodsTitle.setText(goodsInfo.title);
        loveNumText.setText(goodsInfo.loveNum + "");

        // 商品来源
        if (goodsInfo.type == 0
                || goodsInfo.type == 1) {
            goodsType.setText("免费赠送");
            // Non-empty parts are joined with " | ", e.g. province A, city B, street C gives "A |
            // B | C".
            StringBuilder placeText = new StringBuilder();
            if (!TextUtils.isEmpty(goodsInfo.province))
                placeText.append(goodsInfo.province);
            if (!TextUtils.isEmpty(goodsInfo.city))
                placeText.append(" | ").append(goodsInfo.city);
            if (!TextUtils.isEmpty(goodsInfo.street))
                placeText.append(" | ").append(goodsInfo.street);
            publishPlace.setText(placeText.toString());
        } else if (goodsInfo.type == 8) {
            // 特供商品
            goodsType.setText("爱心特供");
            publishPlace.setText(String.format("该特价商品由［%s］提供", goodsInfo.publishPlace));
        } else if (goodsInfo.type == 9) {
            // 礼品
            goodsType.setText("礼品兑换");
            publishPlace.setText(String.format("该礼品由［%s］提供", goodsInfo.publishPlace));
            // 价格
            priceLayout.setVisibility(View.GONE);
        }

        // This check runs after the type branch. A gift (type 9) keeps its row hidden; any other
        // price above 0, e.g. 0.5, is shown, as it is added to totalPrice.
        if (goodsInfo.price <= 0) {
            priceLayout.setVisibility(View.GONE);
        } else if (goodsInfo.type != 9) {
            priceLayout.setVisibility(View.VISIBLE);
            priceText.setText(String.format("¥%s", goodsInfo.price));
        }
        // 配送费用
        if (goodsInfo.deliveryFee < 1) {
            deliveryLayout.setVisibility(View.GONE);
        } else {
            deliveryPriceText.setText(String.format("¥%s", goodsInfo.deliveryFee));
            deliveryLayout.setVisibility(View.VISIBLE);
        }

        // A deliveryMode of 0 is treated as 1, so goods with no mode use courier delivery.
        deliveryMode = (goodsInfo.deliveryMode != 0) ? goodsInfo.deliveryMode : 1;
        // 显示对应的收货或取货模式
        if (deliveryMode == 1) {
            // 配送方式 [快递]
            deliveryModeText.setText("快递");
            // [收货地址] 标题
            addressTitle.setText("收货地址");
            // [>]图标
            editIcon.setVisibility(View.VISIBLE);
            // 电话/详细地址
            loadAddress(-1);
        } else {
            // 配送方式 [取货]
            deliveryModeText.setText("自取");
            // [取货地址] 标题
            addressTitle.setText("取货地址");
            // [>]图标
            editIcon.setVisibility(View.GONE);
            // 电话/详细地址
            phoneText.setVisibility(View.GONE);
            provinceCityText.setTextColor(getResources().getColor(R.color.gray_title));
            streetText.setTextColor(getResources().getColor(R.color.gray_title));
            // 不能进行点击
            addressLayout.setClickable(false);
            // Pickup uses the goods' own address id, not one the user picks, and the address row
            // can no longer be tapped.
            addressId = goodsInfo.addressId;

            if ((goodsInfo.type == 0
                    || goodsInfo.type == 1)) {
                // 获取地址（取货地址）
                loadAddress(addressId);
            } else {
                // 获取活动现场（特供商品 / 礼品兑换），使用固定的地址id
                addressId = 20000L;
                phoneText.setText("");
                provinceCityText.setText("活动现场");
                streetText.setText("");
            }
        }

        // ********************************总价*********************************
        totalPrice = goodsInfo.deliveryFee + goodsInfo.price;

        // ****************************请选择支付方式*****************************
        if (totalPrice == 0) {
            // 支付方式
            alipayLayout.setVisibility(View.GONE);
            // 账户支付
            accountRadio.setChecked(true);
        } else {
            // 支付方式
            alipayLayout.setVisibility(View.VISIBLE);
            // alipay 支付
            alipayRadio.setChecked(true);
        }
    }

    private void loadAddress(long id) {
        // Both paths are async; the callbacks get this activity and come back through the static
        // accessors.
        if (id > 0) { // 根据id获取地址
            UserApi.fetchAddress(id, new BuyAddressCallback(this));
        } else { // 根据默认获取地址
            UserApi.fetchDefaultAddress(new DefaultAddressCallback(this));
        }
    }

    private void applyAddress(AddressInfo address) {
        addressId = address.id;
        phoneText.setText(address.name + " " + address.phone);
        // Joined with no separator, e.g. province A, city B, district C shows "ABC".
        provinceCityText.setText(address.province + address.city + address.district);
        streetText.setText(address.street);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_action_back:
                finish();
                break;

            case R.id.rl_alipay:
                // Each case sets both radios, so exactly one payment choice stays checked.
                alipayRadio.setChecked(true);
                accountRadio.setChecked(false);
                break;

            case R.id.rl_account:
                alipayRadio.setChecked(false);
                accountRadio.setChecked(true);
                break;

            case R.id.ll_address:
                // The chosen address comes back in onActivityResult under REQUEST_ADDRESS.
                Navigator.openForResult(this, AddressManageActivity.class, REQUEST_ADDRESS);
                break;

            case R.id.btn_sure:// 购买 提交数据到服务器
                // Catches the starting -1 and the 0 from a missing extra, so no order is sent
                // without an address.
                if (addressId < 1) { // 地址不合法
                    ToastUtil.show("地址有误！");
                    break;
                }
                // 获得商品id
                long id = getIntent().getLongExtra(GOODS_ID_EXTRA, 0);
                Map<String, Object> params = new HashMap<String, Object>();
                String memo = messageInput.getText().toString();
                params.put("GoodsID", id);
                params.put("DeliveryMode", deliveryMode);
                params.put("AddressID", addressId);
                params.put("Memo", memo);
                // The goods id goes to the callback as well, and the callback continues the flow
                // through showPaymentDialogAccessor or submitOrderAccessor.
                OrderApi.createOrder(params, new OrderCreateCallback(this, id));
                break;
        }
    }

    private final void showPaymentDialog(long orderId) {
        String prompt = "";
        // Example: loveNum 5 and totalPrice 30 give "您将支付5颗爱心和30.0元余额完成交易", since the double
        // prints with ".0".
        if (totalPrice != 0) {
            prompt = "您将支付" + goodsInfo.loveNum + "颗爱心和" + totalPrice + "元余额完成交易";
        } else {
            prompt = "您将支付" + goodsInfo.loveNum + "颗爱心完成交易";
        }

        // The dialog cannot be dismissed by Back or an outside tap, and its input field masks the
        // text as a password.
        InputAlertDialog dlg = new InputAlertDialog(this)//
                .builder().setTitle("确认订单")//
                .setMessage(prompt)//
                .setCancelable(false).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Both listeners get the orderId so either choice can act on the order just created.
        dlg.setNegativeButton("取消", new PayCancelClickListener(this, orderId));
        dlg.setPositiveButton("确定", new PayClickListener(this, orderId));
        dlg.show();
    }

    /**
     * 提交订单进行支付
     */
    private final void submitOrder(long orderId) {
        // Reads the message field again at pay time, so edits made after the order was created go
        // to PayHelper; the amount is totalPrice as last set by updateViews.
        PayHelper.pay(this, orderId, goodsInfo.title,//
                messageInput.getText().toString(), //
                totalPrice, new PayResultListener(this,
                        orderId));
    }
}
