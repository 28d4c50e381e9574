/*
 * Shows one order's details and the actions the current user may take on it. onCreate binds the
 * views, reads the order id from the intent, shows the progress bar and requests the detail
 * through OrderApi with an OrderDetailLoadHandler. Helper classes store the result with setOrder
 * and call populateOrder, which fills the views and sets the buttons from status and delivery
 * mode. Button listeners and handlers reach private state and private dialogs only through the
 * static accessors at the end. The dialogs report back through onDialogResult with request codes,
 * and each code starts the matching OrderApi call.
 */
package com.pelvitix.freelove.controller.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.dialog.BaseDialogFragment;

import unnamed.ToastUtil;
import unnamed.LoadingDrawable;
import unnamed.ActionSheetDialog;
import unnamed.Navigator;
import unnamed.OrderApi;
import unnamed.ImageLoader;
import unnamed.OrderDetail;
import unnamed.PayHelper;
import unnamed.LinkTextHelper;
import unnamed.InputAlertDialog;
import unnamed.CancelOrderClickListener;
import unnamed.DetailPayClickListener;
import unnamed.DetailShipDialog;
import unnamed.RefundReasonValidator;
import unnamed.RefundDialog;
import unnamed.ConfirmReceiptHandler;
import unnamed.DeleteDetailOrderHandler;
import unnamed.CloseDetailOrderHandler;
import unnamed.ShipDetailHandler;
import unnamed.DetailActionClickListener;
import unnamed.DetailGoodsClickListener;
import unnamed.OrderDetailLoadHandler;
import unnamed.BalanceChoiceListener;
import unnamed.AlipayChoiceListener;
import unnamed.PayResultCallback;
import unnamed.EmptyClickListener;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseExitActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the order id as a long; if the extra is missing, the id read in
	 * loadFromIntent is 0.
	 */
	public static final String EXTRA_ORDER_ID = "order_id";

	@SuppressWarnings("unused")
	private TextView titleView, nameView, addressView, sellerView, feeView,
			orderIdView, numberView, stateView, timeView, addressLabelView,
			messageView, closeReasonView, expressCompanyView, expressNoView,
			expressModeView, receiverView;
	/**
	 * Order id from the intent. Receipt, delete and self-pickup requests use it, while express and
	 * close requests take the id from the dialog's result bundle instead.
	 */
	private long orderId = 0;
	private ImageView headerImage;
	private LinearLayout addressInfoLayout, expressLayout, addressLayout, tradeNumberLayout
			, closeReasonLayout, expressModeLayout, receiverLayout;
	private Button cancelButton, payButton, thankButton;
	/**
	 * Copy of order.status taken at the end of bindOrderViews and -1 until then; updateButtons has
	 * no case for -1, so it changes nothing before a load.
	 */
	private int status = -1;
	/**
	 * Delivery mode copied from the order; the value 2 selects the self-pickup labels in
	 * updateButtons.
	 */
	private int deliveryType = -1;// 2->自取
	private long sellerId = 0;// 卖家ID
	/**
	 * Cash part of the order, copied from order.amount; it feeds the amount label and is the
	 * amount handed to PayHelper.pay.
	 */
	private double balance = 0;
	private ProgressBar progressBar;
	/**
	 * Request codes given to dialogs and matched in onDialogResult; only REQUEST_CLOSE is private,
	 * since only showCloseDialog in this class uses it.
	 */
	public static final int REQUEST_DELETE = 100;
	public static final int REQUEST_RECEIVE = 101;
	public static final int REQUEST_EXPRESS = 102;
	private static final int REQUEST_CLOSE = 103;
	public static final int REQUEST_SELF_PICKUP = 104;

	/**
	 * Null until a load handler stores it through setOrder. isOwnOrder, updateButtons and the pay
	 * and confirm dialogs dereference it, so they must run only after a successful load.
	 */
	private OrderDetail order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initViews();
	}

	private void initViews() {
		bindViews();
		loadFromIntent();
	}

	private void bindViews() {
		//返回键监听 跳转到个人中心
		setClickListeners(R.id.imgbtn_action_back, R.id.ll_header);
		setTitleText("订单详情页");

		progressBar = (ProgressBar) findView(R.id.progress);
		progressBar.setIndeterminateDrawable(
				new LoadingDrawable.Builder(OrderDetailActivity.this)
				.setInterpolator(new DecelerateInterpolator()).setReversed(false).build());
		// Hidden at bind time; loadFromIntent shows it again just before the request is sent.
		progressBar.setVisibility(View.GONE);

		headerImage = (ImageView) findView(R.id.header_img);
		titleView = (TextView) findView(R.id.tv_title);// 订单标题
		feeView = (TextView) findView(R.id.tv_fee);// 金额
		nameView = (TextView) findView(R.id.tv_name);// 邮寄地址[电话]
		addressView = (TextView) findView(R.id.tv_address);// 地址
		addressLabelView = (TextView) findView(R.id.tv_addressName);// 地址标签
		sellerView = (TextView) findView(R.id.tv_seller);
		orderIdView = (TextView) findView(R.id.tv_orderId);// 订单号id
		numberView = (TextView) findView(R.id.tv_number);// 交易号
		timeView = (TextView) findView(R.id.tv_time);// 订单创建时间
		cancelButton = (Button) findView(R.id.btn_cancel);// 取消订单
		payButton = (Button) findView(R.id.btn_pay);// 确认 发货 支付 收货
		thankButton = (Button) findView(R.id.btn_thank);
		stateView = (TextView) findView(R.id.tv_state);// 交易状态
		messageView = (TextView) findView(R.id.tv_message);// 卖家留言
		closeReasonView = (TextView) findView(R.id.tv_closereason);// 关闭原因
		addressInfoLayout = (LinearLayout) findView(R.id.ll_addressinfo);// 地址信息布局
		expressLayout = (LinearLayout) findView(R.id.ll_express);// 快递信息布局
		this.addressLayout = (LinearLayout) findView(R.id.ll_address);
		this.tradeNumberLayout = (LinearLayout) findView(R.id.ll_tradenumber);// 交易号布局
		expressCompanyView = (TextView) findView(R.id.tv_express_company);// 快递公司
		expressNoView = (TextView) findView(R.id.tv_express_no);
		expressModeView = (TextView) findView(R.id.tv_express_mode);// 取货方式
		closeReasonLayout = (LinearLayout) findView(R.id.ll_close_reason);
		expressModeLayout = (LinearLayout) findView(R.id.ll_express_mode);
		receiverLayout = (LinearLayout) findView(R.id.ll_receiver);
		receiverView = (TextView) findView(R.id.tv_receiver);

		// The three buttons start with the layout's visibility, and updateButtons only shows some
		// of them per status; their clicks go to separate listener classes holding this activity.
		cancelButton.setOnClickListener(new CancelOrderClickListener(this));
		payButton.setOnClickListener(new DetailActionClickListener(this));
		thankButton.setOnClickListener(new DetailGoodsClickListener(this));
	}

	private void loadFromIntent() {
		// Must run after bindViews, because the progress bar it shows is bound there.
		this.orderId = this.getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
		progressBar.setVisibility(View.VISIBLE);// 进度条可见 加载完成后被隐藏
		this.fetchOrder();
	}

	private void bindOrderViews() {
		// An order that is missing, or has a goodsId below 1, counts as nonexistent: a toast is
		// shown and the activity closes without touching any view or state.
		if (order == null || order.goodsId < 1) {
			ToastUtil.show("订单不存在！");
			finish();
			return;
		}

		sellerId = order.sellerId;
		ImageLoader.getInstance().displayImage(order.imageUrl, headerImage);// 商品订单图片
		titleView.setText(order.goodsName);// 订单标题
		balance = order.amount;
		// 地址
		if (!order.receiverName.equals("null")
				&& !order.receiverPhone.equals("null")) {
			nameView.setText(order.receiverName + " " + order.receiverPhone);// 收货人名字 和收货人电话
			LinkTextHelper.linkify(nameView);// tel:
		}
		// 卖家
		if (!order.sellerName.equals("null")) {
			sellerView.setText(order.sellerName);// 卖家
		}
		// 价格
		feeView.setCompoundDrawables(null, null, null, null);// feeView对应的资源赋值为null
		this.setAmountText(this.feeView, this.balance, order.loveNum);
		// 地址信息布局
		if (order.deliveryMode == 2) {
			if (order.status == 2 || order.status == 9) {
				receiverView.setText("联系电话");
				receiverLayout.setVisibility(View.VISIBLE);
			}
			addressLayout.setVisibility(View.VISIBLE);
			this.addressLabelView.setText("取货地址");
			if (!order.receiveAddress.equals("null")) {
				addressView.setText(order.receiveAddress);// 地址
			}

			this.expressLayout.setVisibility(View.GONE);// 隐藏快递物流信息
			this.expressModeLayout.setVisibility(View.VISIBLE);
			this.expressModeView.setText("自取");
		} else {
			this.expressModeLayout.setVisibility(View.GONE);
			this.receiverLayout.setVisibility(View.VISIBLE);
			this.addressLayout.setVisibility(View.VISIBLE);
			this.addressView.setText(order.receiveAddress);
		}

		// 卖家留言
		if(!TextUtils.isEmpty(order.memo) && !order.memo.equals("null")){
			this.messageView.setText(order.memo);
		}else {
			this.messageView.setText("无");
		}

		// 地址信息隐藏显示操作
		if (order.status == 0 || order.status == 10) {
			addressInfoLayout.setVisibility(View.GONE);
		} else {
			addressInfoLayout.setVisibility(View.VISIBLE);
		}

		orderIdView.setText(String.valueOf(order.orderId));// 订单号
		// 交易号
		if (!TextUtils.isEmpty(order.tradeOrderId) && !order.tradeOrderId.equals("null")) {
			tradeNumberLayout.setVisibility(View.VISIBLE);
			numberView.setText(order.tradeOrderId);
		}
		// 快递信息布局条件
		if ((order.status == 2 || order.status == 9)
				&& order.deliveryMode != 2) {
			expressLayout.setVisibility(View.VISIBLE);
			expressCompanyView.setText(order.expressCompany);// 快递公司
			expressNoView.setText(order.expressNo);// 物流单号
		}

		timeView.setText(order.createTime);// 订单创建时间

		// 关闭原因
		if(!TextUtils.isEmpty(order.cancelReason) && !order.cancelReason.equals("null")){
			closeReasonLayout.setVisibility(View.VISIBLE);
			closeReasonView.setText(order.cancelReason);
		}

		// Copied last so that updateButtons, called next, sees the new order's values.
		status = order.status;// 初始状态
		deliveryType = order.deliveryMode;

		updateButtons();
	}

	private void fetchOrder() {
		OrderApi.fetchOrderDetail(this.orderId, new OrderDetailLoadHandler(this));
	}

	/**
	 * Puts the heart drawable at its minimum size left of the text with 5 px padding. For example,
	 * loveNum 3 with balance 12.5 gives "3 + ￥12.5", and balance 0 gives just "3".
	 */
	private void setAmountText(TextView view, double balance, int loveNum) {
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.logo_heart);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		/*
		 * drawableLeft,Drawable drawableTop, Drawable drawableRight,Drawable
		 * drawableBottom
		 */
		view.setCompoundDrawables(drawable, null, null, null);
		view.setCompoundDrawablePadding(5);
		if (balance != 0.0) {// 不为0
			view.setText(loveNum + " + ￥" + balance);
		} else {// 为0
			view.setText(String.valueOf(loveNum));
		}
	}

	/**
	 * Each case only turns on the buttons it needs and sets their text; payButton is hidden only
	 * for the buyer in status 1. Starting visibility therefore comes from the layout, and whether
	 * the user is the buyer comes from isOwnOrder.
	 */
	protected void updateButtons() {
		switch (status) {
		case 0:// 待付款
			stateView.setText("待付款");
			this.cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText("关闭订单");
			if (isOwnOrder()) {
				payButton.setVisibility(View.VISIBLE);
				cancelButton.setText("关闭订单");
				payButton.setText("确认付款");
			}
			break;
		case 1:// 待发货
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText("关闭订单");
			// In status 1 the buyer sees only the close button, and the other party gets payButton
			// labelled for confirming (self pickup) or shipping.
			stateView.setText(deliveryType == 2 ? "待确认" : "待发货");
			if (isOwnOrder()) {// 订单所有人
				payButton.setVisibility(View.GONE);
				cancelButton.setText("关闭订单");
			} else {
				payButton.setVisibility(View.VISIBLE);
				payButton.setText(deliveryType == 2 ? "确认订单" : "我要发货");
			}
			break;
		case 2:// 已发货
			stateView.setText(deliveryType == 2 ? "待自取" : "待收货");
			if (isOwnOrder()) {
				payButton.setVisibility(View.VISIBLE);
				payButton.setText("确认收货");
			}
			break;
		case 9:// 交易成功
			stateView.setText("交易成功");
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText("删除订单");
			// The thank button is hidden when the logged-in user is the seller. App.userId is
			// parsed as a number for this comparison, so a non-numeric id throws
			// NumberFormatException.
			if (order.sellerId == Double.parseDouble(App.userId)) {
				thankButton.setVisibility(View.GONE);
			} else {
				thankButton.setVisibility(View.VISIBLE);
			}
			break;
		case 10:// 关闭
			stateView.setText("交易关闭");
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText("删除订单");
			break;
		}
	}

	/**
	 * Compares the logged-in id string with the decimal text of buyerId; buyerId 42 matches "42"
	 * but not "042". Needs a loaded order.
	 */
	public boolean isOwnOrder() {
		return App.userId.equals(String.valueOf(order.buyerId));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_header:// 进入个人中心
			Navigator.openUserCenter(OrderDetailActivity.this, sellerId);
			break;
		case R.id.imgbtn_action_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出支付选择界面
	 */
	@SuppressWarnings("unused")
	private final void showPayChoice(final long orderId) {
		// A nonzero amount offers both payment items, and a zero amount offers only the balance
		// item. Neither sheet can be cancelled or dismissed by an outside touch, so the user must
		// pick an item.
		if (this.order.amount != 0.0) {
			ActionSheetDialog sheet = new ActionSheetDialog(this);
			sheet.builder().setTitle("请选择支付方式").setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("支付宝", ActionSheetDialog.SheetItemColor.Red, new AlipayChoiceListener(this))
					.addSheetItem("账户余额", ActionSheetDialog.SheetItemColor.Blue, new BalanceChoiceListener(this)).show();
		} else if (this.order.amount == 0.0) {
			ActionSheetDialog sheet = new ActionSheetDialog(this);
			sheet.builder().setTitle("请选择支付方式").setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("账户余额", ActionSheetDialog.SheetItemColor.Blue, new BalanceChoiceListener(this)).show();
		}
	}

	/**
	 * 调起支付
	 */
	private void payByAlipay() {
		// Pays the cash part in balance, with the order id, goods name and memo; the outcome goes
		// to PayResultCallback.
		PayHelper.pay(this, this.order.orderId, this.order.goodsName,
				this.order.memo, this.balance, new PayResultCallback(this));
	}

	private void showConfirmDialog() {
		String confirmMsg;
		// With loveNum 3 and amount 12.5 the message reads "您将支付3颗爱心和12.5元余额完成交易"; with amount 0
		// only the hearts are named. The input is masked as a password, and the confirm button is
		// handled by DetailPayClickListener.
		if (this.order.amount != 0.0) { // 订单费用不为0
			confirmMsg = "您将支付" + this.order.loveNum + "颗爱心和" + this.order.amount
					+ "元余额完成交易";
		} else {
			confirmMsg = "您将支付" + this.order.loveNum + "颗爱心完成交易";
		}
		InputAlertDialog dialog = new InputAlertDialog(this)
				.builder().setTitle("确认订单").setMessage(confirmMsg)
				.setCancelable(false).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		dialog.setNegativeButton("取消", new EmptyClickListener(this));
		dialog.setPositiveButton("确定", new DetailPayClickListener(this));
		dialog.show();// 展示
	}

	private void showShipDialog(FragmentManager fm, long orderId) {
		BaseDialogFragment dialog = new DetailShipDialog(this, orderId);
		dialog.setCancelable(false);
		dialog.show(fm, "");
	}

	private void showCloseDialog(long orderId) {
		// The order id travels in the bundle under "id" and comes back to onDialogResult under
		// REQUEST_CLOSE; RefundReasonValidator receives the typed reason.
		OnInputListener listener = new RefundReasonValidator(this);
		Bundle dataBundle = new Bundle();
		dataBundle.putLong("id", orderId);
		this.showInputDialog("关闭", "你要关闭订单，取消订单吗？", "请输入关闭理由！",
				REQUEST_CLOSE, dataBundle, listener);
	}

	private void showInputDialog(String title, String message, String prompt,
			int requestCode, Bundle dataBundle, OnInputListener inputListener) {
		BaseDialogFragment dialog = new RefundDialog(this, message, prompt,
				title, inputListener, dataBundle, requestCode);
		dialog.setCancelable(false);
		dialog.show(this.getSupportFragmentManager(), "");
	}

	@Override
	public void onDialogResult(int requestCode, Bundle data) {
		super.onDialogResult(requestCode, data);
		if (requestCode == REQUEST_RECEIVE) {// 确认收货
			OrderApi.confirmReceipt(orderId, new ConfirmReceiptHandler(this));
		} else if (requestCode == REQUEST_DELETE) {// 删除订单
			OrderApi.deleteOrder(orderId, new DeleteDetailOrderHandler(this));
		} else if (REQUEST_EXPRESS == requestCode) {// 上传快递单号
			if (data != null) {
				long orderId = data.getLong("id");
				String company = data.getString("companyName");
				// An empty company name or express number stops here with a toast, so shipOrder is
				// never called with missing express data.
				if (TextUtils.isEmpty(company)) {
					ToastUtil.show("请输入快递名称");
					return;
				}
				String expressNo = data.getString("companyNo");
				if (TextUtils.isEmpty(expressNo)) {
					ToastUtil.show("请输入快递单号");
					return;
				}
				this.submitExpress(orderId, company, expressNo);
			}
		} else if (REQUEST_SELF_PICKUP == requestCode) {
			// Self pickup is reported through the same ship call, with an empty company and an
			// empty number.
			submitExpress(this.orderId, "", "");
		} else if (REQUEST_CLOSE == requestCode) {
			if (data != null) {
				long orderId = data.getLong("id");
				// The reason typed in the close dialog is read from the "refund" key, and the
				// handler also receives the order id.
				OrderApi.cancelOrder(orderId, 2, data.getString("refund"),
						new CloseDetailOrderHandler(this, orderId));
			}
		}
	}

	/**
	 * 提交快递信息
	 */
	private void submitExpress(long orderId, String company, String expressNo) {
		OrderApi.shipOrder(orderId, company, expressNo, new ShipDetailHandler(
				this, orderId));
	}

	/**
	 * Static accessors for helper classes.
	 */
	public static OrderDetail getOrder(OrderDetailActivity activity) {
		return activity.order;
	}

	public static OrderDetail setOrder(OrderDetailActivity activity, OrderDetail value) {
		return activity.order = value;
	}

	/**
	 * Must follow setOrder, since bindOrderViews reads the stored order.
	 */
	public static void populateOrder(OrderDetailActivity activity) {
		activity.bindOrderViews();
	}

	public static ProgressBar getProgressBar(OrderDetailActivity activity) {
		return activity.progressBar;
	}

	public static long getOrderId(OrderDetailActivity activity) {
		return activity.orderId;
	}

	public static int getStatus(OrderDetailActivity activity) {
		return activity.status;
	}

	public static int getDeliveryType(OrderDetailActivity activity) {
		return activity.deliveryType;
	}

	public static double getBalance(OrderDetailActivity activity) {
		return activity.balance;
	}

	public static void refreshOrder(OrderDetailActivity activity) {
		activity.fetchOrder();
	}

	public static void showConfirmDialogFor(OrderDetailActivity activity) {
		activity.showConfirmDialog();
	}

	public static void payByAlipayFor(OrderDetailActivity activity) {
		activity.payByAlipay();
	}

	public static void showCloseDialogFor(OrderDetailActivity activity, long orderId) {
		activity.showCloseDialog(orderId);
	}

	public static void showPayChoiceFor(OrderDetailActivity activity, long orderId) {
		activity.showPayChoice(orderId);
	}

	public static void showShipDialogFor(OrderDetailActivity activity, FragmentManager fm, long orderId) {
		activity.showShipDialog(fm, orderId);
	}

	/**
	 * Callback that RefundDialog receives for the typed text; RefundReasonValidator is the
	 * implementation used here.
	 */
	public interface OnInputListener {

		public boolean onInput(String data);

	}
}
