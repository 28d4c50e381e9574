/*
 * Runs the screen where a user publishes a new goods item or, when a nonzero goods id arrives in
 * the intent, edits an existing one. Every input is kept in a PublishForm, and the image adapter
 * shares the form's imagePaths list. Selector and address screens report back through
 * onActivityResult. Pressing publish validates the form and moves images that are already hosted
 * into uploadedUrls. uploadNextImages then sends local images in batches, with handleMessage
 * passing MSG_UPLOAD path lists to uploadCompressed, and finally calls editGoods or publishGoods.
 * Static accessors give outside callback and listener classes the private state they need.
 */
package com.pelvitix.freelove.controller.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.pelvitix.freelove.controller.mine.AddressManageActivity;
import com.pelvitix.freelove.tools.album.AlbumActivity;
import com.widget.HorizontalListView;
import com.widget.dialog.ProgressDialogFragment;
import com.widget.dialog.SimpleDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import unnamed.UserApi;
import unnamed.AddressInfo;
import unnamed.AppConfig;
import unnamed.AreaApi;
import unnamed.Navigator;
import unnamed.BaseListAdapter;
import unnamed.GoodsApi;
import unnamed.ImageCompressor;
import unnamed.NetworkUtil;
import unnamed.GoodsDetail;
import unnamed.PublishAddressCallback;
import unnamed.PublishDefaultAddressCallback;
import unnamed.PublishDetailCallback;
import unnamed.PublishEditCallback;
import unnamed.PublishHandler;
import unnamed.PublishImageAdapter;
import unnamed.PublishImageClickListener;
import unnamed.PublishImagesCallback;
import unnamed.PublishTagsCallback;
import unnamed.PublishUploadCallback;
import unnamed.ToastUtil;

/** 发布宝贝 */
public class PublishActivity extends BaseExitActivity implements Handler.Callback, View.OnClickListener {
    /**
     * Read as a long in initData; the default 0 means a new item, and any other value switches the
     * page to editing.
     */
    public static final String EXTRA_GOODS_ID = "goodsId";
    public static final String EXTRA_ID = "id";
    public static final int REQUEST_ADDRESS = 109;
    /**
     * Caps the image list; ImageAdapter shows an extra "add" cell only below this count.
     */
    public static final int MAX_IMAGE_COUNT = 5;
    public static final String TAG_PUBLISH = "Publish";
    /**
     * The what code that handleMessage reacts to; the message must carry a string list under
     * "list".
     */
    public static final int MSG_UPLOAD = 200;
    // 添加图片
    public static final int REQUEST_IMAGE = 100;
    // 选择分类
    private static final int REQUEST_CATEGORY = 101;
    // 选择物流
    private static final int REQUEST_EXPRESS = 102;
    // 选择爱心数
    private static final int REQUEST_LOVE_NUM = 103;
    // 编辑图片
    public static final int REQUEST_EDIT_IMAGE = 106;
    // 图片控件
    private HorizontalListView imageListView = null;

    // 宝贝标题
    private EditText titleEdit = null;
    // 宝贝详情
    private EditText infoEdit = null;
    // 宝贝分类
    private TextView categoryText = null;
    // 爱心数
    private TextView loveNumText = null;
    // 配送方式
    private TextView expressText = null;
    private TextView postageTitleText = null;
    private LinearLayout postageLayout = null;
    // 运费
    private EditText freightEdit = null;
    // 取货地址
    private LinearLayout addressLayout = null;
    private TextView phoneText = null;
    private TextView detailAddressText = null;
    private TextView contactAddressText = null;
    // 提示
    private TextView noteText = null;
    /**
     * Wraps form.imagePaths itself rather than a copy, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private BaseListAdapter<String> imageAdapter = null;

    /**
     * Created in initView, before the adapter, because the adapter is built on its imagePaths
     * list.
     */
    private PublishForm form = null;

    /**
     * Uses this activity as its callback, so messages sent to it reach handleMessage on the thread
     * that created it.
     */
    private Handler handler = null;

    /**
     * Set, shown and made non-cancelable when publishing starts; the failure paths dismiss it only
     * after a null check, since it stays null until the first publish attempt.
     */
    private DialogFragment progressDialog = null;

    /**
     * These static accessors let the callback and listener classes, which are not inner classes,
     * reach private fields and methods.
     */
    public static PublishForm getForm(PublishActivity activity) {
        return activity.form;
    }

    public static void applyAddress(PublishActivity activity, AddressInfo address) {
        activity.showAddress(address);
    }

    public static void applyGoods(PublishActivity activity, GoodsDetail detail) {
        activity.showGoodsDetail(detail);
    }

    public static TextView getPhoneText(PublishActivity activity) {
        return activity.phoneText;
    }

    public static TextView getDetailAddText(PublishActivity activity) {
        return activity.detailAddressText;
    }

    public static TextView getContactAddText(PublishActivity activity) {
        return activity.contactAddressText;
    }

    public static DialogFragment getProgressDialog(PublishActivity activity) {
        return activity.progressDialog;
    }

    public static Handler getHandler(PublishActivity activity) {
        return activity.handler;
    }

    public static void uploadNextImagesFor(PublishActivity activity) {
        activity.uploadNextImages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
		init();
    }

    /**
     * initView must run first because initData writes to form and the views, which initView
     * creates.
     */
    private void init() {
    	initView();
    	initData();
    	
    	// The same action string, including its space, is compared exactly in
    	// AddressDeleteReceiver.onReceive.
    	registerActionReceiver(new AddressDeleteReceiver(), "more.freelove .address.del");
    }

    private void initData() {
    	handler = new Handler(this);
    	
        // Location is optional; without it city stays "" and district stays null, and both go to
        // the server that way.
        if (App.location != null) {
            form.city = App.location.getCity();
            form.district = App.location.getDistrict();
            loadLocationInfo(App.location.getLongitude(), App.location.getLatitude());
        }

        // For example, an intent without the extra yields 0, so the page stays in publish mode.
        long goodsId = getIntent().getLongExtra(EXTRA_GOODS_ID, 0l);
        if (goodsId != 0) {
            form.goodsId = goodsId;
            setTitleText("编辑宝贝");
            loadGoodsDetail();
        }

        // 相册直接去发布时带来的照片
        ArrayList<String> dataList = getIntent().getStringArrayListExtra(AlbumActivity.EXTRA_DATA_LIST);
        // Paths chosen in the album before this page opened are added to whatever the list already
        // holds.
        if (dataList != null) {
            form.imagePaths.addAll(dataList);
            imageAdapter.notifyDataSetChanged();
        }
        
        // The text must be set before updateDeliveryViews, which tests it for "包邮"; with the
        // default mode 1 this gives fee 0 and a hidden postage row.
        expressText.setText("包邮");
        updateDeliveryViews();
    }

    private void initView() {
    	setTitleText("给宝贝找个好人家");
    	
        setClickListeners(R.id.imgbtn_action_back, R.id.rl_express, R.id.tv_publish, R.id.rl_category, R.id.rl_love_num, R.id.ll_address);

        imageListView = (HorizontalListView) findView(R.id.hlv_listview);

        titleEdit = (EditText) findView(R.id.et_title);
        infoEdit = (EditText) findView(R.id.et_info);
        categoryText = (TextView) findView(R.id.tv_category);
        loveNumText = (TextView) findView(R.id.tv_love_num);
        expressText = (TextView) findView(R.id.tv_express);
        postageTitleText = (TextView) findView(R.id.tv_postage_title);
        postageLayout = (LinearLayout) findView(R.id.ll_postage);
        freightEdit = (EditText) findView(R.id.et_freight);
        addressLayout = (LinearLayout) findView(R.id.ll_address);
        phoneText = (TextView) findView(R.id.tv_phone);
        detailAddressText = (TextView) findView(R.id.tv_detail_add);
        contactAddressText = (TextView) findView(R.id.tv_contact_detail_add2);
        noteText = (TextView) findView(R.id.tv_note);
        
        form = new PublishForm();
        imageAdapter = new PublishImageAdapter(this, this, form.imagePaths, R.layout.item_publish_img);
        imageListView.setAdapter(imageAdapter);
        imageListView.setOnItemClickListener(new PublishImageClickListener(this));
    }

    private void loadGoodsDetail() {
        GoodsApi.queryGoodsDetail(form.goodsId, new PublishDetailCallback(this));
    }

    /**
     * Fills the views and form from a loaded goods record. When the record has no image list, the
     * current images are kept.
     */
    private void showGoodsDetail(GoodsDetail model) {
        ArrayList<String> imgList = (ArrayList<String>) model.images;
        if (imgList != null) {
            form.imagePaths.clear();
            form.imagePaths.addAll(imgList);
            imageAdapter.notifyDataSetChanged();
        }
        titleEdit.setText(model.title);
        infoEdit.setText(model.description);
        categoryText.setText(model.categoryName);
        form.categoryId = model.categoryId;
        loveNumText.setText(model.loveNum + "个");
        form.loveNum = model.loveNum;
        form.deliveryMode = model.deliveryMode;
        form.addressId = model.addressId;
        // The delivery text follows the goods before updateDeliveryViews reads it (pickup gets 自取
        // there). updateDeliveryViews overwrites deliveryFee with 0 or 10, so the server fee has to be
        // assigned after it. The field shows it whole, for example 12 and 12.5 as "12" and "12.5".
        expressText.setText(model.deliveryFee > 0 ? "快递" : "包邮");
        updateDeliveryViews();
        form.deliveryFee = model.deliveryFee;
        freightEdit.setText(form.deliveryFee == (int) form.deliveryFee ? "" + (int) form.deliveryFee : "" + form.deliveryFee);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgbtn_action_back:
            onBackPressed();
            break;
        case R.id.tv_publish:
            // validate returns 0 only when every check passes; otherwise it has already shown a
            // toast and nothing is sent.
            if (form.validate() == 0) {
            	progressDialog = ProgressDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage("发布中……").show();
                progressDialog.setCancelable(false);
                // 将网络图片剔除
                for (String str : form.imagePaths) {
                    if (str.startsWith("http")) {
                        form.uploadedUrls.add(str);
                    }
                }
                form.imagePaths.removeAll(form.uploadedUrls);

                uploadNextImages();
            }
            break;
        case R.id.rl_category:
            Navigator.openForResult(this, CategoryActivity.class, REQUEST_CATEGORY);
            break;
        case R.id.rl_express:
            // The current choice is passed along so the selector can preselect it.
            String currentExpress = expressText.getText().toString().trim();
            Navigator.toExpressSelector(this, currentExpress, REQUEST_EXPRESS);
            break;
        case R.id.rl_love_num:
            // The "个" suffix matches the items SelectorActivity builds for love numbers, for
            // example "3个".
            Navigator.toLoveNumSelector(this, form.loveNum + "个", REQUEST_LOVE_NUM);
            break;
        case R.id.ll_address:
            Navigator.openForResult(this, AddressManageActivity.class, REQUEST_ADDRESS);
            break;
        }
    }

	@Override
	public void onDialogResult(int requestCode, Bundle data) {
		// Any dialog result that reaches this override finishes the page, whatever requestCode is.
		super.onDialogResult(requestCode, data);
		
		finish();
	}

    private void loadLocationInfo(double longitude, double latitude) {
        AreaApi.fetchNearbyNames(longitude, latitude, new PublishTagsCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result replaces the whole list, while a camera result, which comes back with
        // code REQUEST_CAMERA, appends a single path.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) { // 选择本地图片返回
            ArrayList<String> imgList = data.getExtras().getStringArrayList(AlbumActivity.EXTRA_DATA_LIST);
            if (imgList != null) {
                form.imagePaths.clear();
                form.imagePaths.addAll(imgList);
                imageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_IMAGE && resultCode == AlbumActivity.REQUEST_CAMERA) { // 拍图片返回
            form.imagePaths.add(data.getStringExtra(AlbumActivity.EXTRA_DATA_STRING));
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_EDIT_IMAGE && resultCode == RESULT_OK) { // 编辑图片
            form.imagePaths.clear();
            // The edit screen returns the whole updated list under "list", which replaces the
            // current paths.
            form.imagePaths.addAll(data.getStringArrayListExtra("list"));
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_LOVE_NUM && resultCode == RESULT_OK) { // 宝贝爱心数
            String content = data.getStringExtra("content");
            loveNumText.setText(content);
            if (!TextUtils.isEmpty(content)) {
                // For example, "3个" becomes "3" and parses to 3; if parsing fails, the label still
                // shows the content but form.loveNum keeps its old value.
                String loveNum = content.replaceAll("个", "");
                try {
                    form.loveNum = Integer.parseInt(loveNum);
                } catch (NumberFormatException ex) {
                }
            }
        } else if (requestCode == REQUEST_EXPRESS && resultCode == RESULT_OK) { // 配送方式
            String content = data.getStringExtra("content");
            expressText.setText(content);
            // Only "自取" maps to mode 2, while "包邮" and "快递" both map to 1; updateDeliveryViews
            // then tells those two apart by the label just set.
            form.deliveryMode = content.equals("自取") ? 2 : 1;
            updateDeliveryViews();
        } else if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK) { // 宝贝分类
            int categoryId = data.getIntExtra("categoryId", 0);
            String categoryName = data.getStringExtra("categoryName");
            String previousCategoryName = categoryText.getText().toString().trim();
            // The form changes only when a non-empty name differs from the one already shown, so
            // re-picking the same category leaves categoryId as it is.
            if (!TextUtils.isEmpty(categoryName) && !previousCategoryName.equals(categoryName)) {
                categoryText.setText(categoryName);
                form.categoryId = categoryId;
            }
        } else if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) { // 取货地址
            // A missing extra gives 0, which makes loadAddress fetch the default address instead.
            form.addressId = data.getLongExtra("id", 0l);
            loadAddress();
        }
    }

    /**
     * Derives the delivery views and fee from deliveryMode and the express label. Mode 2 shows the
     * pickup address with fee 0. Otherwise "包邮" means fee 0 with the postage row hidden, and any
     * other label becomes "快递" with a fee of 10.
     */
    private void updateDeliveryViews() {
        if (form.deliveryMode == 2) { // 取货地址
            addressLayout.setVisibility(View.VISIBLE);
            postageLayout.setVisibility(View.GONE);
            form.deliveryFee = 0;
            freightEdit.setText("0");
            // Pickup needs an address, so it is fetched as soon as this mode is chosen.
            loadAddress();
            expressText.setText("自取");
            noteText.setVisibility(View.GONE);
        } else { // 非取货地址
            addressLayout.setVisibility(View.GONE);
            // 包邮
            if (expressText.getText().equals("包邮")) {
                form.deliveryFee = 0;
                freightEdit.setText("0");
                postageLayout.setVisibility(View.GONE);
            } else {
                expressText.setText("快递");
                postageTitleText.setText("快递费用");
                freightEdit.setText("10");
                form.deliveryFee = 10;
                postageLayout.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.GONE);
            }
        }
    }

	private void loadAddress() {
		// Ids of 0 or less, such as the initial -1, fall back to the user's default address.
		if (form.addressId > 0)
			UserApi.fetchAddress(form.addressId, new PublishAddressCallback(this));
		else
			UserApi.fetchDefaultAddress(new PublishDefaultAddressCallback(this));
	}

	private void showAddress(AddressInfo addr) {
		// Storing the shown address's id makes a fetched default address the chosen one, which
		// validate requires for pickup.
		form.addressId = addr.id;
		phoneText.setText(addr.name + " " + addr.phone);
		detailAddressText.setText(addr.province + addr.city + addr.district);
		contactAddressText.setText(addr.street);
	}

    @Override
    public void onBackPressed() {
    	// Back always asks for confirmation first; the positive button reaches
    	// onDialogResult, which finishes the page. Wording differs for a new item versus
    	// an edit.
    	SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
    		.setTitle((form.goodsId == 0) ? "取消发布" : "取消编辑")
    		.setMessage((form.goodsId == 0) ? "确认退出发布宝贝吗?" : "确定取消编辑宝贝吗?")
    		.setPositiveButtonText("确定")
    		.setNegativeButtonText("取消")
    		.show();
    }

    /**
     * 编辑商品基本信息
     */
    private void editGoods() {
        // Unlike publishGoods, this map has no ImageList, location, city or region keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("GoodsID", form.goodsId);
        params.put("GoodsName", form.goodsName);
        params.put("CategoryID", form.categoryId);
        params.put("Memo", form.memo);
        params.put("DeliveryMode", form.deliveryMode);
        params.put("DeliveryFee", form.deliveryFee);
        params.put("AddressID", form.addressId);
        params.put("LoveNum", form.loveNum);

        GoodsApi.updateGoods(params, new PublishEditCallback(this));
    }

    /** 发布宝贝 */
    private void publishGoods() {
        // Reached once imagePaths is empty. At least one server URL is required, otherwise the
        // progress dialog is closed and nothing is sent.
        if (form.uploadedUrls.size() < 1) {
            // The dialog is closed here because no request follows that could close it.
            ToastUtil.show("没有发布的图片信息！");
            if (progressDialog != null)
                progressDialog.dismiss();
        } else {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("GoodsName", form.goodsName);
            params.put("Memo", form.memo);
            params.put("CategoryID", form.categoryId);

            // Image URLs are sent in the order of uploadedUrls, so images that were already hosted
            // come first.
            JSONArray imgJsonArr = new JSONArray();
            for (String img : form.uploadedUrls) {
                imgJsonArr.put(img);
            }

            params.put("ImageList", imgJsonArr);
            params.put("LoveNum", form.loveNum);
            params.put("DeliveryRegion", form.deliveryRegion);
            params.put("DeliveryMode", form.deliveryMode);
            params.put("DeliveryFee", form.deliveryFee);
            params.put("AddressID", form.addressId);
            // Coordinates are sent only when a location is known, while City and District are
            // always sent.
            if (App.location != null) {
                params.put("Longitude", App.location.getLongitude());
                params.put("Latitude", App.location.getLatitude());
            }
            params.put("City", form.city);
            params.put("District", form.district);
            params.put("Landmark", form.landmark);

            GoodsApi.publishGoods(params, new PublishHandler(this));
        }
    }

    /**
     * Uploads in batches until imagePaths is empty, then edits or publishes. Callbacks re-enter
     * through uploadNextImagesFor.
     */
    private void uploadNextImages() {
        if (form.imagePaths.isEmpty()) {
            if (form.goodsId != 0l)
                editGoods();
            else
                publishGoods();
        } else {
            int batchSize = 0;
            int networkType = NetworkUtil.getNetworkType(this);
            // The batch size is 3 on Wi-Fi, and 1 otherwise. For example, 5 local images on Wi-Fi
            // go up as 3, then 2.
            if (ConnectivityManager.TYPE_WIFI == networkType) {
                batchSize = 3;
            } else {
                batchSize = 1;
            }
            // The batch is cleared and refilled from the head of imagePaths; items are copied, not
            // removed, by this method.
            form.uploadBatch.clear();
            for (int i = 0; i < form.imagePaths.size() && i < batchSize; i++) {
                form.uploadBatch.add(form.imagePaths.get(i));
            }

            // 开始上传
            if (form.uploadAttempts < 9) {
            	ImageCompressor.compress(this, form.uploadBatch, new PublishImagesCallback(this));
            } else {
                ToastUtil.show("图片上传失败！");
                if (progressDialog != null)
                    progressDialog.dismiss();
                form.uploadAttempts = 1;
                form.imagePaths.addAll(form.backupImages);
            }
        }
    }

    /**
     * Receives compressed paths and sends them as File objects together with two lists: the
     * original list and a separate copy of it.
     */
    private void uploadCompressed(List<String> data) {
        // 失败次数过多就不再上传
        if (form.uploadAttempts <= 9) {
            ArrayList<String> combine = new ArrayList<String>();
            combine.addAll(data);

            List<File> imageFiles = new ArrayList<File>();
            for (String path : data) {
                imageFiles.add(new File(path));
            }

            GoodsApi.uploadGoodsImages(imageFiles, new PublishUploadCallback(this, data, combine));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        if (msg.what == MSG_UPLOAD) {
            Bundle bundle = msg.getData();
            List<String> data = bundle.getStringArrayList("list");
            uploadCompressed(data);
        }
        return false;
    }

    /**
     * Adds a trailing "add" cell to the image list. For example, 3 images on a new item give a
     * count of 4, and position 3 returns "add".
     */
    public abstract class ImageAdapter extends BaseListAdapter<String> {

        public ImageAdapter(Context context, List<String> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public Object getItem(int position) {
            // Returns the display value, so an item click listener gets "add" for the placeholder
            // cell.
            return getDisplayItem(position);
        }

        @Override
        public int getCount() {
            // When editing (goodsId greater than 0) the count equals the number of images, so no
            // add cell appears.
            int size = dataList.size();
            // 新发布且不足5张时多出一个添加项
            return (form == null || form.goodsId <= 0) && size < MAX_IMAGE_COUNT ? size + 1 : size;
        }

        public String getDisplayItem(int position) {
            int size = dataList.size();
            return (size < MAX_IMAGE_COUNT && position >= size) ? "add" : dataList.get(position);
        }
    }

    /**
     * Inner class, so validate can read the activity's edit fields directly; validate also copies
     * title, description and fee into the form.
     */
    public class PublishForm {
        public long goodsId; // 宝贝的id
        public String goodsName; // 宝贝标题
        public String memo; // 宝贝描述
        public int categoryId; // 宝贝分类
        public String district; // 区县
        public String landmark; // 地标
        /**
         * Compared against 9 in uploadNextImages and uploadCompressed; reset to 1 after too many
         * failures.
         */
        public int uploadAttempts; // 上传次数
        public int loveNum = 1; // 爱心数
        public String deliveryRegion = "不限区域"; // 配送区域
        public int deliveryMode = 1; // 配送方式，2=自取，其余为1
        /**
         * Replaced during setup, by updateDeliveryViews and by validate, which parses the freight
         * field.
         */
        public double deliveryFee = 10; // 配送费
        /**
         * -1 means no pickup address is chosen; validate rejects pickup while this is below 1.
         */
        public long addressId = -1; // 自取地址id
        public String city = ""; // 城市

        public ArrayList<String> uploadedUrls = new ArrayList<String>();// 已上传的照片
        public ArrayList<String> imagePaths = new ArrayList<String>();// 待上传的照片
        public ArrayList<String> uploadBatch = new ArrayList<String>();// 本次上传的照片
        /**
         * Appended back to imagePaths when uploading gives up, so the images can be sent again.
         */
        public ArrayList<String> backupImages = new ArrayList<String>();// 待发布记录，用于恢复

        /* 依次校验图片、标题、描述、分类、费用、取货地址，通过返回0 */
        private int validate() {
            // imagePaths表示待上传的照片，uploadedUrls表示已上传的照片
            if (imagePaths.isEmpty() && uploadedUrls.isEmpty()) {
                ToastUtil.show("请选择图片！");
                return 1;
            }

            // 标题
            String title = titleEdit.getText().toString().trim().replaceAll("\n", " ");
            if (TextUtils.isEmpty(title)) {
                ToastUtil.show("标题不能空！");
                return 1;
            } else if (title.length() > 50) {
                ToastUtil.show("标题不能超过50个字！");
                return 1;
            }
            goodsName = title;

            // 描述
            String info = infoEdit.getText().toString().trim();
            // The description may be empty; only text longer than 300 characters is rejected.
            if (!TextUtils.isEmpty(info) && info.length() > 300 ) {
                ToastUtil.show("详情不能超过300个字！");
                return 1;
            }
            memo = info;

            if (categoryId < 1) {
                ToastUtil.show("请选择宝贝类别");
                return 1;
            }

            // 费用
            try {
                String freightText = freightEdit.getText().toString();
                // An empty freight field counts as 5, and text that does not parse, such as "abc",
                // lands in the catch and shows "金额有误".
                deliveryFee = Double.parseDouble(TextUtils.isEmpty(freightText) ? "5" : freightText);
                if (deliveryFee > AppConfig.maxDeliveryFee) {
                    ToastUtil.show("金额不可以大于" + AppConfig.maxDeliveryFee + "元，大件商品建议同城自取。");
                    return 1;
                }
            } catch (Exception ex) {
                ToastUtil.show("金额有误");
                return 1;
            }

            // 地址
            if (deliveryMode == 2 && addressId < 1) {
                ToastUtil.show("取货地址不能为空");
                return 1;
            }
            return 0;
        }
    }

    public class ItemInfo {
        String label;
        String value;
    }
    
    public class StatusInfo {
        public boolean success;
        public String message;
    }

    /**
     * Watches for address deletions so the form never keeps an id that no longer exists.
     */
    class AddressDeleteReceiver extends BroadcastReceiver {
        private AddressDeleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("more.freelove .address.del")) {
                long id = intent.getLongExtra("id", 0);
                // If the deleted address was the chosen one, the id is reset and loadAddress falls
                // back to the default address.
                if (id == form.addressId) {
                    form.addressId = -1;
                    loadAddress();
                }
            }
        }
    }
}
