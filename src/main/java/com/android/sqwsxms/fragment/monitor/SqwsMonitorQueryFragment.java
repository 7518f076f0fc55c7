/*
 * Base for pages that fetch one page of monitoring records for an account and display them.
 * Loading starts once the view exists, and again whenever the page becomes visible while
 * isPrepared allows it. postLoad builds the parameters, sends a GET or POST, parses the list field
 * of the JSON reply with Gson into List<T> and passes it to onLoaded. Subclasses choose the
 * account, may add query parameters and draw the result; onDestroy cancels outstanding requests.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 按账号查询一页监测数据（趋势图、历史记录）：显示时查询，应答的list交给子类显示，销毁前关闭网络连接
 */
public abstract class SqwsMonitorQueryFragment<T> extends Fragment {
	private final String url;
	private final boolean isGet;
	private final String pageSize;
	/**
	 * Full generic type that Gson needs to build List<T>, since T itself is erased at runtime.
	 */
	private final Type listType;
	private AsyncHttpClient asyncHttpClient;

	/**
	 * @param isGet    true时用GET请求，否则POST
	 * @param listType 应答中list的类型，如 new TypeToken<List<XtyBean>>() {}.getType()
	 */
	protected SqwsMonitorQueryFragment(String url, boolean isGet, String pageSize, Type listType) {
		this.url = url;
		this.isGet = isGet;
		this.pageSize = pageSize;
		this.listType = listType;
	}

	/**
	 * 查看的账号，为null时查当前用户
	 */
	protected abstract String getAccount();

	/**
	 * 显示查到的数据
	 */
	protected abstract void onLoaded(List<T> list) throws Exception;

	/**
	 * 账号之后、分页之前的查询条件
	 */
	protected void putParams(RequestParams rp) {
	}

	/**
	 * 页面可见时是否可以查询
	 */
	protected boolean isPrepared() {
		return isAdded();
	}

	protected void loadData() {
		postLoad();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading after the view exists lets onLoaded write straight into views.
		loadData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// In a ViewPager this fires on every swipe to the page, so the data are fetched again each
		// time the page is shown.
		if (isVisibleToUser && isPrepared()) {
			loadData();
		}
	}

	// 查询服务器数据
	protected void postLoad() {
		// One client is reused for all loads, so onDestroy can cancel them.
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		RequestParams rp = new RequestParams();
		// A null account means the logged-in user, as with a fragment built without an account
		// argument.
		if (getAccount() == null) {
			rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", getAccount());
		}
		// Parameter order is the account, then the subclass's conditions, then pageIndex, always
		// 1, and the fixed page size.
		putParams(rp);
		rp.put("pageIndex", "1");
		rp.put("pageSize", pageSize);
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					// A body of exactly "0" is an error reply; anything else must be a JSON object
					// with a list field. A parse failure, or an exception thrown by onLoaded, ends
					// in the same error toast.
					if (!"0".equals(content)) {
						List<T> list = new Gson().fromJson(new JSONObject(content).getString("list"), listType);
						onLoaded(list);
					} else if (isAdded()) {
						MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// getString needs an attached fragment, so no toast is shown once the fragment
					// is detached.
					if (isAdded()) {
						MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (!isAdded()) {
					return;
				}
				if (error instanceof UnknownHostException) {
					MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				}
			}
		};
		if (isGet) {
			asyncHttpClient.get(getActivity(), url, rp, handler);
		} else {
			asyncHttpClient.post(getActivity(), url, rp, handler);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁前，关闭网络连接
		if (asyncHttpClient != null) {
			asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
