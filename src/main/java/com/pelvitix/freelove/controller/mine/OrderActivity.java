/*
 * Shows one paged list of orders, either bought or sold depending on the launching intent, and
 * lets the user open, close, delete or ship an order. onCreate connects the pull-to-refresh list
 * to loadOrders, whose handler fills orderList. Buttons on each row open a dialog, and the
 * dialog's answer comes back through onDialogResult, which calls OrderApi with a handler. Handlers
 * and the OrderReceiver broadcast listener then change orderList and the adapter through the
 * static helpers at the bottom. Every change to the list must be followed by notifyDataSetChanged
 * on that same adapter.
 */
package com.pelvitix.freelove.controller.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.dialog.SimpleDialogFragment;
import com.widget.pullToRefresh.PullToRefreshBase;
import com.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CloseOrderHandler;
import unnamed.DeleteOrderHandler;
import unnamed.Navigator;
import unnamed.OrderAdapter;
import unnamed.OrderApi;
import unnamed.OrderInfo;
import unnamed.OrderListHandler;
import unnamed.OrderShipDialog;
import unnamed.RefundDialog;
import unnamed.RefundReasonValidator;
import unnamed.ShipOrderHandler;

/**
 * 我买到的 / 我卖出的 订单列表
 */
public class OrderActivity extends BaseExitActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	public static final String EXTRA_TYPE = "type";// "buy" 买到的, "sell" 卖出的
	/**
	 * The three request codes are how onDialogResult tells the ship, close and delete answers
	 * apart, so they must stay distinct.
	 */
	public static final int REQUEST_SHIP = 12;
	private static final int REQUEST_CLOSE = 13;
	private static final int REQUEST_DELETE = 14;

	private PullToRefreshListView listView;
	private ProgressBar progressBar;
	private List<OrderInfo> orderList = new ArrayList<OrderInfo>();
	private BaseListAdapter<OrderInfo> adapter;
	private int orderFlag;// O.B.4: 1 买到的, 2 卖出的
	/**
	 * Page number of the latest request; 1 is the first page.
	 */
	private int page = 1;
	/**
	 * Kept between the delete confirmation and its answer, because the REQUEST_DELETE branch of
	 * onDialogResult reads the order id from this field and not from the returned Bundle.
	 */
	private long deleteOrderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// Any type other than exactly "sell", including a missing extra, opens the bought list
		// with orderFlag 1.
		boolean sell = "sell".equals(getIntent().getStringExtra(EXTRA_TYPE));
		orderFlag = sell ? 2 : 1;
		setTitleText(sell ? "我卖出的" : "我买到的");
		setClickListeners(R.id.imgbtn_action_back);

		progressBar = findView(R.id.progress);
		listView = findView(R.id.listview);
		adapter = new OrderAdapter(this, orderList, R.layout.item_order);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		// Keeps rows in step with order changes made elsewhere: the "del" action removes a row,
		// and the "state" action rewrites its status.
		registerActionReceiver(new OrderReceiver(), "more.freelove.order.state", "more.freelove.order.del");

		// The spinner is shown before the first load; handlers can reach it through
		// getLoadingView.
		progressBar.setVisibility(View.VISIBLE);
		loadOrders(true);
	}

	private void loadOrders(boolean isRefresh) {
		// A refresh restarts at page 1, while loading more moves one page on (for example from 3
		// to 4) before the request is sent; the handler receives isRefresh so it can tell the two
		// cases apart.
		page = isRefresh ? 1 : page + 1;
		OrderApi.queryOrdersByFlag(orderFlag, page, new OrderListHandler(this, isRefresh));
	}

	@Override
	public void onPullDownToRefresh() {
		loadOrders(true);
	}

	@Override
	public void onPullUpToRefresh() {
		loadOrders(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderInfo order = (OrderInfo) parent.getItemAtPosition(position);
		if (order != null) {
			Navigator.openOrderDetail(this, order.orderId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_action_back:
			finish();
			break;
		case R.id.btn_cancel:// 关闭订单 或 删除订单
			OrderInfo order = (OrderInfo) v.getTag();
			// Orders in status 9 or 10 get a delete confirmation; every other status gets the
			// close dialog, which asks for a reason.
			if (order.status == 9 || order.status == 10) {
				deleteOrderId = order.orderId;
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("删除订单")
						.setMessage("你确定要删除此订单吗？").setPositiveButtonText("确认").setNegativeButtonText("取消")
						.setRequestCode(REQUEST_DELETE).show();
			} else {
				// The order id travels inside args so that onDialogResult can read it back under
				// "id" for REQUEST_CLOSE.
				Bundle args = new Bundle();
				args.putLong("id", order.orderId);
				new RefundDialog(this, "你要关闭订单，取消订单吗？", "请输入关闭理由！", "关闭",
						new RefundReasonValidator(this), args, REQUEST_CLOSE).show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.btn_pay:// 我要发货
			new OrderShipDialog(this, ((OrderInfo) v.getTag()).orderId).show(getSupportFragmentManager(), "");
			break;
		}
	}

	@Override
	public void onDialogResult(int requestCode, Bundle data) {
		if (requestCode == REQUEST_SHIP) {
			// The ship answer carries the order id plus the "companyName" and "companyNo" values.
			long id = data.getLong("id");
			OrderApi.shipOrder(id, data.getString("companyName"), data.getString("companyNo"), new ShipOrderHandler(this, id));
		} else if (requestCode == REQUEST_CLOSE) {
			long id = data.getLong("id");
			OrderApi.cancelOrder(id, 2, data.getString("refund"), new CloseOrderHandler(this, id));
		} else if (requestCode == REQUEST_DELETE) {
			// Uses the id saved in onClick, not data.
			OrderApi.deleteOrder(deleteOrderId, new DeleteOrderHandler(this, deleteOrderId));
		}
	}

	/**
	 * 接收订单状态改变和删除的广播
	 */
	class OrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "orderID" extra reads as 0, which then matches only an order whose id is
			// 0.
			long orderId = intent.getLongExtra("orderID", 0);
			if (intent.getAction().equals("more.freelove.order.del")) {
				removeOrder(OrderActivity.this, orderId);
			} else {
				setOrderStatus(OrderActivity.this, orderId, intent.getIntExtra("status", 0));
			}
		}
	}

	/**
	 * Static accessors for helper classes.
	 */
	public static List<OrderInfo> getOrderList(OrderActivity activity) {
		return activity.orderList;
	}

	public static BaseListAdapter<OrderInfo> getAdapter(OrderActivity activity) {
		return activity.adapter;
	}

	public static PullToRefreshListView getRefreshLayout(OrderActivity activity) {
		return activity.listView;
	}

	public static View getLoadingView(OrderActivity activity) {
		return activity.progressBar;
	}

	public static void setOrderStatus(OrderActivity activity, long orderId, int status) {
		// Linear scan: only the first order with a matching id is changed, and then the adapter
		// redraws.
		for (OrderInfo order : activity.orderList) {
			if (order.orderId == orderId) {
				order.status = status;
				activity.adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	public static void removeOrder(OrderActivity activity, long orderId) {
		for (OrderInfo order : activity.orderList) {
			if (order.orderId == orderId) {
				// Breaking right after the remove keeps the for-each iterator from stepping over
				// the changed list, which would throw ConcurrentModificationException.
				activity.orderList.remove(order);
				activity.adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
