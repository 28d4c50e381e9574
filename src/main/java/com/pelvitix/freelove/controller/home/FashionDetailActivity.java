/*
 * Shows one goods item chosen by the id in the launching intent. The screen has a header with an
 * auto-scrolling square image pager, owner, time, location and description, a pull-to-refresh
 * comment list below it, and a bottom bar. The bar switches between buying, commenting and owner
 * management modes. onCreate binds the views, reads the intent, starts the detail request and the
 * first comment-page request, and registers a receiver that reloads the detail when a broadcast
 * names this goods id. The goods field stays null until something outside sets it through
 * setGoods, and applyBottomBarMode does nothing until then. The static accessors at the end let
 * other classes, such as the listeners and callbacks built with this activity, read and write its
 * fields and run private steps like showGoods and loadComments.
 */
package com.pelvitix.freelove.controller.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.widget.AutoScrollViewPager;
import com.widget.circleImageView.CircleImageView;
import com.widget.dialog.SimpleDialogFragment;
import com.widget.pullToRefresh.PullToRefreshListView;
import com.widget.viewPager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.BaseListAdapter;
import unnamed.CityFilterClickListener;
import unnamed.CollectAddCallback;
import unnamed.CollectCancelCallback;
import unnamed.CommentAdapter;
import unnamed.CommentItem;
import unnamed.CommentItemClickListener;
import unnamed.CommentPostCallback;
import unnamed.CommunityFilterClickListener;
import unnamed.ContactClickListener;
import unnamed.DateUtil;
import unnamed.DistrictFilterClickListener;
import unnamed.FashionDetailCommentsCallback;
import unnamed.FashionDetailLoader;
import unnamed.FashionDetailPagerAdapter;
import unnamed.FashionDetailRefreshListener;
import unnamed.FashionDetailTouchListener;
import unnamed.GoodsApi;
import unnamed.GoodsDetail;
import unnamed.GoodsOffShelfCallback;
import unnamed.GoodsOnShelfCallback;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.LinkTextHelper;
import unnamed.LoadingDrawable;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsUtils;
import unnamed.ShareHelper;
import unnamed.ToastUtil;

/**
 * Handles its own clicks: the ids passed to setClickListeners in bindViews are the cases onClick
 * switches on.
 */
public class FashionDetailActivity extends BaseExitActivity implements View.OnClickListener {

	/**
	 * Intent extra keys. GOODS_ID_KEY is also read from the broadcasts in GoodsBroadcastReceiver,
	 * and a missing id reads as 0.
	 */
	public static final String GOODS_ID_KEY = "goodsId";
	public static final String IS_THANKS_KEY = "isThanks";

	/**
	 * Request codes given to the shelf confirmation dialogs and matched in onDialogResult to
	 * choose between taking the goods down and putting it up.
	 */
	private static final int REQUEST_SHELF_DOWN = 100;
	private static final int REQUEST_SHELF_UP = 101;
	public static final String EMPTY_DESCRIPTION = "没有宝贝描述哦！^_^";
	/**
	 * Share templates filled by String.format in onClick. The free and deal texts take only the
	 * title. The exchange text takes title, price and the stored user phone, in that order.
	 */
	public static final String SHARE_TEXT_FREE = "我在闲爱看见一个很有爱心的宝贝[%s],免费赠送哦,大家赶紧来瞧瞧吧！";
	public static final String SHARE_TEXT_EXCHANGE = "我要兑换礼品[%s],需要%s个爱心积分,大家注册的时候填我的手机号(%s)帮我集积分！";
	public static final String SHARE_TEXT_DEAL = "我在闲爱发现一个特价宝贝[%s],超低价哦,大家赶紧来抢啊！";

	private TextView titleView, contentView, stockView, nameView, timeView, priceView, commentButton, collectView;
	private TextView cityView, districtView, locationView;
	private CircleImageView headImage;
	private LinearLayout buyLayout, commentLayout;
	private Button buyButton;
	private EditText commentInput;
	private RelativeLayout bottomBar, communityLayout;
	private View touchPanel;
	private AutoScrollViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private BaseListAdapter<CommentItem> commentAdapter;
	/**
	 * Backing list of commentAdapter. getComments hands out this same list, so other classes can
	 * fill it in place.
	 */
	private List<CommentItem> comments = new ArrayList<CommentItem>();
	/**
	 * showGoods clears and refills this same list object instead of replacing it, so any holder of
	 * the reference from getImageUrls sees the new images.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Comment page number. loadComments resets it to 1 on refresh and increments it before each
	 * load-more.
	 */
	private int page = 1;
	/**
	 * goodsId is read from the intent, 0 if absent. replyUserId is only set and read through the
	 * static accessors.
	 */
	private long goodsId, replyUserId = 0;
	private ProgressBar progressBar;
	private PullToRefreshListView refreshList;
	private GoodsDetail goods;
	private CommentItem replyComment;
	/**
	 * isSelfGoods becomes true when showGoods finds that the owner id matches App.userId, and
	 * nothing here sets it back. isReplyMode decides whether a sent comment carries the reply
	 * target. isThanks comes from the intent.
	 */
	private boolean isSelfGoods = false, isReplyMode = false, isThanks = false;

	// 分享
	private UMSocialService shareService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		initialize();
	}

	/**
	 * 初始化
	 */
	private void initialize() {
		// bindViews must run first, because loadIntentData shows progressBar, which is null until
		// it is bound.
		bindViews();
		loadIntentData();
		setupGoodsReceiver();
	}

	/**
	 * 注册宝贝变更广播接收器
	 */
	private void setupGoodsReceiver() {
		// One receiver serves three actions, registered through the inherited
		// registerActionReceiver.
		registerActionReceiver(new GoodsBroadcastReceiver(), "more.freelove.order.success", "more.freelove.edit.success", "more.freelove.goods.under");
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {

		setClickListeners(R.id.btn_back, R.id.btn_comment, R.id.btn_buy, R.id.btn_comment_sure, R.id.img_share, R.id.tv_comment, R.id.tv_collect, R.id.tv_stock);
		// 列表进度条
		progressBar = (ProgressBar) findView(R.id.progress);
		// Gives the list's progress spinner a custom indeterminate drawable with decelerating
		// motion.
		progressBar.setIndeterminateDrawable(new LoadingDrawable.Builder(this).setInterpolator(new DecelerateInterpolator()).setReversed(false).build());

		refreshList = (PullToRefreshListView) findView(R.id.pull_to_refresh_list);
		bottomBar = (RelativeLayout) findView(R.id.ll_bottom);
		buyLayout = (LinearLayout) findView(R.id.ll_buy);
		commentLayout = (LinearLayout) findView(R.id.ll_comment);
		priceView = (TextView) findView(R.id.tv_price);
		commentButton = (TextView) findView(R.id.tv_comment);
		collectView = (TextView) findView(R.id.tv_collect);
		stockView = (TextView) findView(R.id.tv_stock);
		buyButton = (Button) findView(R.id.btn_buy);
		commentInput = (EditText) findView(R.id.et_comment);
		touchPanel = findView(R.id.v_touch_panel);

		// 列表头Item
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_goods_detail, null);
		pageIndicator = (CirclePageIndicator) findChildView(headerView, R.id.view_indicator);
		viewPager = (AutoScrollViewPager) findChildView(headerView, R.id.view_page);
		communityLayout = (RelativeLayout) findChildView(headerView, R.id.rl_community);
		cityView = (TextView) findChildView(headerView, R.id.tv_city);
		districtView = (TextView) findChildView(headerView, R.id.tv_district);
		locationView = (TextView) findChildView(headerView, R.id.tv_location);
		headImage = (CircleImageView) findChildView(headerView, R.id.img_head);
		nameView = (TextView) findChildView(headerView, R.id.tv_name);
		timeView = (TextView) findChildView(headerView, R.id.tv_time);
		titleView = (TextView) findChildView(headerView, R.id.tv_title);
		contentView = (TextView) findChildView(headerView, R.id.tv_content);

		// The header is added before setAdapter below, an order that older ListView versions
		// require.
		refreshList.getRefreshableView().addHeaderView(headerView);

		// 下拉刷新
		refreshList.setOnRefreshListener(new FashionDetailRefreshListener(this));
		// The adapter receives this activity twice, once as the context and once as a second
		// argument.
		commentAdapter = new CommentAdapter(this, this, comments, R.layout.item_message_detail);
		refreshList.getRefreshableView().setAdapter(commentAdapter);
		refreshList.getRefreshableView().setOnItemClickListener(new CommentItemClickListener(this));

		cityView.setOnClickListener(new CityFilterClickListener(this));
		districtView.setOnClickListener(new DistrictFilterClickListener(this));
		locationView.setOnClickListener(new CommunityFilterClickListener(this));

		// 图片轮播
		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this));
		findChildView(headerView, R.id.rl_pager).setLayoutParams(pageParams);
		// The adapter is kept in pagerAdapter so that showGoods can call notifyDataSetChanged
		// after it refills imageUrls.
		viewPager.setAdapter(pagerAdapter = new FashionDetailPagerAdapter(this, getSupportFragmentManager()));
		// Pages advance every 5000 ms, but scrolling only starts in showGoods once images have
		// been loaded.
		viewPager.setInterval(5000);
		viewPager.setScrollDurationFactor(1);
		pageIndicator.setViewPager(viewPager);

		touchPanel.setOnTouchListener(new FashionDetailTouchListener(this));
		headImage.setOnClickListener(new ContactClickListener(this));
	}

	private void loadIntentData() {
		goodsId = getIntent().getLongExtra(GOODS_ID_KEY, 0);
		isThanks = getIntent().getBooleanExtra(IS_THANKS_KEY, false);

		// The spinner is shown before both requests start.
		progressBar.setVisibility(View.VISIBLE);

		loadGoodsDetail();
		loadComments(true);
	}

	/**
	 * 显示宝贝详情
	 */
	private void showGoods(GoodsDetail detail) {

		// Runs for every loaded detail, including reloads triggered by broadcasts, so each branch
		// has to set the views it uses again.
		setTitleText(detail.title);
		titleView.setText(detail.title);
		ImageLoader.getInstance().displayImage(detail.headImageUrl, headImage);
		nameView.setText(detail.userName);

		// 更新备注、价格
		switch (detail.type) {
		// 特价
		case 8:
			// For types 8 and 9, the time line shows the remaining count, with the number in red
			// through Html markup.
			timeView.setText(Html.fromHtml("剩余<font color='red'>" + detail.remainCount + "</font>件"));
			buyButton.setText("我要购买");
			// For example, a price of 10 and an extraFee of 5 display as "10 + ￥5".
			priceView.setText(detail.price + " + ￥" + detail.extraFee);
			communityLayout.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			break;

		// 兑换
		case 9:
			timeView.setText(Html.fromHtml("剩余<font color='red'>" + detail.remainCount + "</font>件"));
			buyButton.setText("我要兑换");
			// Shows only the price, with no extra fee; the empty-string concatenation turns the
			// value into text.
			priceView.setText(detail.price + "");
			communityLayout.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			break;

		// 免费
		case 1:
			timeView.setText(DateUtil.formatTime(detail.createTime));

			buyButton.setText("我要了");

			// 区域
			if (TextUtils.isEmpty(detail.landmark)) {
				locationView.setVisibility(View.GONE);
			} else {
				locationView.setText(detail.landmark);
				locationView.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(detail.city)) {
				cityView.setVisibility(View.GONE);
			} else {
				cityView.setText(detail.city);
				cityView.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(detail.district)) {
				districtView.setVisibility(View.GONE);
			} else {
				districtView.setText(detail.district);
				districtView.setVisibility(View.VISIBLE);
			}

			// The whole community row is hidden only when all three fields are empty. If only city
			// is set, the row stays visible and shows just the city.
			if (TextUtils.isEmpty(detail.city) && TextUtils.isEmpty(detail.district) && TextUtils.isEmpty(detail.landmark)) {
				communityLayout.setVisibility(View.GONE);
			} else {
				communityLayout.setVisibility(View.VISIBLE);
			}

			commentButton.setVisibility(View.VISIBLE);
			priceView.setText(String.valueOf(detail.price));
			break;

		// Other types only set the time. Button text, price and the community row keep whatever
		// the layout or an earlier call left there.
		default:
			timeView.setText(DateUtil.formatTime(detail.createTime));
			break;
		}

		// The literal text "null" is treated like an empty description, so both cases show
		// EMPTY_DESCRIPTION.
		contentView.setText(TextUtils.isEmpty(detail.description) || detail.description.equals("null") ? EMPTY_DESCRIPTION : detail.description);

		// Runs after setText so that links are found in the final text.
		LinkTextHelper.linkify(contentView);

		// The shared list is refilled in place before the adapter is notified, so the pages are
		// rebuilt from the new URLs.
		imageUrls.clear();
		imageUrls.addAll(detail.images);

		pagerAdapter.notifyDataSetChanged();
		viewPager.startAutoScroll();

		// 判断是否自己的宝贝
		if (String.valueOf(detail.userId).equals(App.userId)) {
			isSelfGoods = true;
			// isSelfGoods is never cleared here, so once it is true, later reloads keep the owner
			// bar.
			applyBottomBarMode(BAR_MODE_COMMENT_MANAGE);
		} else {

			// A thanks visit opens the comment bar straight away with a thanks hint; other
			// visitors get the buy bar.
			if (isThanks) {
				commentInput.setHint("感谢一下宝贝主人");
				applyBottomBarMode(BAR_MODE_COMMENT);
			} else {
				applyBottomBarMode(BAR_MODE_NORMAL);
			}

		}

		// 不是自己，判断是否收藏
		if (!isSelfGoods) {
			// The collect state is only shown for visitors, because in manage mode the owner's
			// collect button is relabelled as edit.
			updateCollectButton(detail.collected);
		}
	}

	/**
	 * 载入宝贝详情
	 */
	private void loadGoodsDetail() {
		// The result goes to a FashionDetailLoader built with this activity.
		GoodsApi.queryGoodsDetail(goodsId, new FashionDetailLoader(this));
	}

	private void updateCollectButton(boolean isCollect) {
		// collected picks both the icon and the label. applyBottomBarMode sets the same pair
		// inline.
		int resId = isCollect ? R.drawable.collection_pressed : R.drawable.collection_press;
		collectView.setText(isCollect ? "已收藏" : "收藏");
		setTopDrawable(collectView, resId);
	}

	private void setTopDrawable(TextView view, int drawable) {
		Drawable newTopDrawable = getResources().getDrawable(drawable);
		// setCompoundDrawables draws nothing without bounds, so the bounds are set here to the
		// drawable's minimum size.
		newTopDrawable.setBounds(0, 0, newTopDrawable.getMinimumWidth(), newTopDrawable.getMinimumHeight());
		view.setCompoundDrawables(null, newTopDrawable, null, null);
	}

	/**
	 * 加载评论
	 */
	private void loadComments(boolean isRefresh) {
		// A refresh restarts at page 1. Otherwise the page is incremented before the request, so
		// after a refresh, two load-mores ask for pages 2 and then 3.
		if (isRefresh) {
			page = 1;
		} else {
			page++;
		}

		// The callback receives isRefresh along with this activity.
		GoodsApi.queryGoodsComments(goodsId, page, new FashionDetailCommentsCallback(this, isRefresh));
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		switch (id) {

		// 返回
		case R.id.btn_back:
			finish();
			break;

		// 发送留言
		case R.id.btn_comment_sure:
			// Empty input shows a toast. Otherwise the length must be between 2 and 200 characters
			// as counted by String.length: one character is rejected, 200 is accepted and 201 is
			// rejected.
			String content = commentInput.getText().toString();
			if (!TextUtils.isEmpty(content)) {

				if (content.length() < 2) {
					ToastUtil.show("留言长度不能小于2");
					return;
				}

				if (content.length() > 200) {
					ToastUtil.show("留言长度不能大于200");
					return;
				}

				// In reply mode, the target user and nickname come from replyComment, which is set
				// through the accessors. Otherwise 0 and null make sendComment post a top-level
				// comment.
				if (isReplyMode) {
					sendComment(content, replyComment.userId, replyComment.nickname);
				} else {
					sendComment(content, 0, null);
				}
			} else {
				ToastUtil.show("内容不能为空");
			}
			break;

		// 分享
		case R.id.img_share:
			// The share link is the configured base URL with the goods id appended.
			String shareUrl = AppConfig.shareUrl + goodsId;
			String shareText = null;
			String shareTitle = null;

			// Before the detail has loaded, goods is null and the text and title stay null. Types
			// other than 0, 1, 8 and 9 leave them null too.
			if (goods != null) {
				switch (goods.type) {

				case 8:
					shareText = String.format(SHARE_TEXT_DEAL, goods.title);
					shareTitle = "超低价抢购";
					break;

				case 9:
					// The exchange text includes the phone number stored in shared preferences, or
					// an empty string if none is stored.
					String phone = SharedPrefsUtils.getString(this, "userPhone", "");
					shareText = String.format(SHARE_TEXT_EXCHANGE, goods.title, goods.price, phone);
					shareTitle = "礼品领领领";
					break;

				case 0:
				case 1:
					shareText = String.format(SHARE_TEXT_FREE, goods.title);
					shareTitle = "真的免费送";
					break;

				default:
					break;
				}
			}
			// 设置分享信息
			shareService = ShareHelper.share(this, shareUrl, shareTitle, shareText, goods == null ? "" : goods.image);
			break;

		// 评论
		case R.id.tv_comment:
			// Each of the comment, buy and collect actions runs only if Navigator.checkLogin
			// returns true.
			if (Navigator.checkLogin(this)) {
				// Opening the plain comment bar cancels reply mode and clears any earlier text.
				isReplyMode = false;
				commentInput.setText("");
				commentInput.setHint("留言");
				applyBottomBarMode(BAR_MODE_COMMENT);
			}
			break;

		// 购买
		case R.id.btn_buy:
			if (Navigator.checkLogin(this)) {

				// 进入支付界面
				Navigator.openPayment(this, goodsId);
			}
			break;

		// 上架下架（1: 在架 9: 已下架）
		case R.id.tv_stock:
			// Status 1 offers to take the goods down and status 9 offers to put it back up; any
			// other status does nothing. The choice comes back in onDialogResult through the
			// request code.
			if (goods.status == 1) {
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("下架").setMessage("你要下架此宝贝吗？").setPositiveButtonText("确定").setRequestCode(REQUEST_SHELF_DOWN).setNegativeButtonText("取消").show();
			} else if (goods.status == 9) {
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("上架").setMessage("你要上架此宝贝吗？").setPositiveButtonText("确定").setRequestCode(REQUEST_SHELF_UP).setNegativeButtonText("取消").show();
			}
			break;

		// 收藏
		case R.id.tv_collect:

			if (Navigator.checkLogin(this)) {

				// 自己
				if (isSelfGoods) {
					Navigator.openGoodsEdit(this, goods.goodsId);
				}

				// 不是自己
				else {
					toggleCollect();
				}
			}
			break;

		// 其他
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the share service's single-sign-on handler for that
		// request code, if there is one, so a login started by sharing can finish.
		if (shareService != null) {
			final UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onDialogResult(int requestCode, Bundle arguments) {
		// Maps the dialog's request code to a shelf request; other codes are ignored.
		if (requestCode == REQUEST_SHELF_DOWN) {
			GoodsApi.takeOffShelf(goodsId, new GoodsOffShelfCallback(this));
		} else if (requestCode == REQUEST_SHELF_UP) {
			putOnShelf();
		}
	}

	private void updateBottomBarState() {
		// Sets the bar back to its resting mode after sending a comment: manage for the owner,
		// normal for everyone else, including thanks visitors.
		if (isSelfGoods) {
			applyBottomBarMode(BAR_MODE_COMMENT_MANAGE);
		} else {
			applyBottomBarMode(BAR_MODE_NORMAL);
		}
	}

	/**
	 * 上架
	 */
	private void putOnShelf() {
		GoodsApi.putOnShelf(goodsId, new GoodsOnShelfCallback(this));
	}

	/**
	 * 加入或移除收藏列表
	 */
	private void toggleCollect() {

		// The choice is based on goods.collected as last set. This method does not flip the flag
		// itself.
		if (!goods.collected) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("GoodsID", goods.goodsId);
			params.put("GoodsName", goods.title);
			params.put("GoodsType", goods.type);
			params.put("ImageUrl", goods.image);
			params.put("GoodsCreateTime", goods.createTime);

			GoodsApi.addCollect(params, new CollectAddCallback(this));
		} else {
			GoodsApi.cancelCollect(goods.goodsId, new CollectCancelCallback(this));
		}
	}

	/**
	 * 发送评论
	 */
	private void sendComment(String content, long replyUserId, String nickname) {
		
		// The reply fields are added only when replyUserId is nonzero and nickname is not null;
		// otherwise the comment is top-level.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("GoodsID", goodsId);
		params.put("Content", content);
		
		if (replyUserId != 0 && nickname != null) {
			params.put("ReplyUserID", replyUserId);
			params.put("ReplyNickname", nickname);
		}
		GoodsApi.postComment(params, new CommentPostCallback(this));
		
		// The bar is reset straight after the request is sent, without waiting for the post
		// result.
		updateBottomBarState();
	}

	// 1: 普通状态 2：回复状态 3: 管理状态
	private static final int BAR_MODE_COMMENT_MANAGE = 3;
	public static final int BAR_MODE_COMMENT = 2;
	private static final int BAR_MODE_NORMAL = 1;

	private void applyBottomBarMode(int barMode) {
		// Does nothing until goods is set. For example, the thanks hint can be set while the bar
		// keeps its earlier state.
		if (goods == null) {
			return;
		}

		// All four sections are hidden first, so each mode shows only what it needs.
		buyLayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		touchPanel.setVisibility(View.GONE);
		stockView.setVisibility(View.GONE);

		if (barMode == BAR_MODE_NORMAL) {
			buyLayout.setVisibility(View.VISIBLE);

			// The buy button appears only when status is 1.
			if (goods.status == 1) {
				buyButton.setVisibility(View.VISIBLE);
			} else {
				buyButton.setVisibility(View.GONE);
			}

			if (goods.collected) {
				collectView.setText("已收藏");
				setTopDrawable(collectView, R.drawable.collection_pressed);
			} else {
				collectView.setText("收藏");
				setTopDrawable(collectView, R.drawable.collection_press);
			}

			KeyboardUtils.hideKeyboard(this);
		}

		else if (barMode == BAR_MODE_COMMENT) {
			touchPanel.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);

			if (goods.collected) {
				collectView.setText("已收藏");
				setTopDrawable(collectView, R.drawable.collection_pressed);
			} else {
				collectView.setText("收藏");
				setTopDrawable(collectView, R.drawable.collection_press);
			}

			KeyboardUtils.showKeyboard(this, commentInput);

		} else if (barMode == BAR_MODE_COMMENT_MANAGE && goods.status != 2 && goods.status != 3) {

			buyButton.setVisibility(View.GONE);

			// 特价、兑换类型
			if (goods.type == 8 || goods.type == 9) {
				commentButton.setVisibility(View.GONE);
			}

			// Status 9 offers putting the goods up; any other status offers taking it down.
			if (goods.status == 9) {
				stockView.setText("上架");
				setTopDrawable(stockView, R.drawable.goods_up);
			} else {
				stockView.setText("下架");
				setTopDrawable(stockView, R.drawable.goods_trash);
			}

			collectView.setText("编辑");
			setTopDrawable(collectView, R.drawable.goods_edit);
			collectView.setVisibility(View.VISIBLE);

			stockView.setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.VISIBLE);

			KeyboardUtils.hideKeyboard(this);
		} else if (barMode == BAR_MODE_COMMENT_MANAGE && goods.status == 3) {
			KeyboardUtils.hideKeyboard(this);
		}

		// The bar is hidden when neither the buy section nor the comment section is visible. For
		// example, manage mode with status 2 ends with the whole bar gone.
		if (buyLayout.getVisibility() == View.GONE && commentLayout.getVisibility() == View.GONE) {
			this.bottomBar.setVisibility(View.GONE);
		} else {
			this.bottomBar.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Each action does the same thing: reload the detail when the broadcast's goods id equals this
	 * page's id. A broadcast without the extra gives 0, which only matches a page opened without
	 * an id.
	 */
	class GoodsBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("more.freelove.order.success")) {
				long gid = intent.getLongExtra(GOODS_ID_KEY, 0);
				if (gid == getGoodsId(FashionDetailActivity.this)) {
					// 重新刷新
					loadGoodsDetail();
				}
			}

			else if (intent.getAction().equals("more.freelove.edit.success")) {
				long gid = intent.getLongExtra(GOODS_ID_KEY, 0);
				if (gid == getGoodsId(FashionDetailActivity.this)) {
					// 重新刷新
					loadGoodsDetail();
				}
			}

			else if (intent.getAction().equals("more.freelove.goods.under")) {
				long gid = intent.getLongExtra(GOODS_ID_KEY, 0);
				if (gid == getGoodsId(FashionDetailActivity.this)) {
					// 宝贝已下架
					loadGoodsDetail();
				}
			}

		}
	}

	/**
	 * Static accessors for other classes. Each setter returns the value it assigned, because the
	 * assignment expression is returned.
	 */
	public static long setReplyUserId(FashionDetailActivity activity, long value) {
		return activity.replyUserId = value;
	}

	public static List getComments(FashionDetailActivity activity) {
		return activity.comments;
	}

	public static CommentItem setReplyComment(FashionDetailActivity activity, CommentItem value) {
		return activity.replyComment = value;
	}

	public static GoodsDetail setGoods(FashionDetailActivity activity, GoodsDetail value) {
		return activity.goods = value;
	}

	public static void updateBottomBar(FashionDetailActivity activity, int mode) {
		activity.applyBottomBarMode(mode);
	}

	public static void reloadComments(FashionDetailActivity activity, boolean isRefresh) {
		activity.loadComments(isRefresh);
	}

	/**
	 * Static and taking the activity as a parameter, so it overloads Activity.findViewById(int)
	 * rather than overriding it.
	 */
	public static View findViewById(FashionDetailActivity activity, int id) {
		return activity.findView(id);
	}

	public static CommentItem getReplyComment(FashionDetailActivity activity) {
		return activity.replyComment;
	}

	public static void showGoodsDetail(FashionDetailActivity activity, GoodsDetail detail) {
		activity.showGoods(detail);
	}

	public static boolean setReplyMode(FashionDetailActivity activity, boolean value) {
		return activity.isReplyMode = value;
	}

	public static EditText getCommentInput(FashionDetailActivity activity) {
		return activity.commentInput;
	}

	public static void refreshCollectButton(FashionDetailActivity activity, boolean isCollect) {
		activity.updateCollectButton(isCollect);
	}

	public static long getReplyUserId(FashionDetailActivity activity) {
		return activity.replyUserId;
	}

	public static GoodsDetail getGoods(FashionDetailActivity activity) {
		return activity.goods;
	}

	public static ArrayList getImageUrls(FashionDetailActivity activity) {
		return activity.imageUrls;
	}

	public static LinearLayout getCommentLayout(FashionDetailActivity activity) {
		return activity.commentLayout;
	}

	public static void refreshBottomBar(FashionDetailActivity activity) {
		activity.updateBottomBarState();
	}

	public static PullToRefreshListView getRefreshList(FashionDetailActivity activity) {
		return activity.refreshList;
	}

	public static ProgressBar getProgressBar(FashionDetailActivity activity) {
		return activity.progressBar;
	}

	public static BaseListAdapter getCommentAdapter(FashionDetailActivity activity) {
		return activity.commentAdapter;
	}

	public static long getGoodsId(FashionDetailActivity activity) {
		return activity.goodsId;
	}
}
