/*
 * Implements the facade by turning each call into two steps on the SDK's DataApi class. First,
 * init copies the caller's UpsConfigBean into DataApi's static settings; then the matching static
 * DataApi method is called with the request, and its response is returned unchanged. Those
 * settings are shared by the whole process, so every public method is synchronized on this
 * instance: among calls made through it, one call's settings cannot be swapped out before its
 * request is sent. No method validates, converts or catches anything, so exceptions from init or
 * DataApi reach the caller as thrown.
 */
package com.draronex.sh.frontier.biz.ups.hessian;

import com.draronex.sh.frontier.biz.ups.bean.UpsConfigBean;
import com.draronex.sh.frontier.biz.ups.facade.UpsDataApiFacade;
import com.unionpaysmart.data.sdk.api.DataApi;
import com.unionpaysmart.data.sdk.model.auth.request.AuthCardByHistoryRequest;
import com.unionpaysmart.data.sdk.model.auth.request.AuthCardByMonitorRequest;
import com.unionpaysmart.data.sdk.model.auth.request.AuthCardByPayRequest;
import com.unionpaysmart.data.sdk.model.auth.request.AuthCardBySmsRequest;
import com.unionpaysmart.data.sdk.model.auth.request.AuthFinishRequest;
import com.unionpaysmart.data.sdk.model.auth.request.AuthStatusRequest;
import com.unionpaysmart.data.sdk.model.auth.response.AuthCardResponse;
import com.unionpaysmart.data.sdk.model.auth.response.AuthFinishResponse;
import com.unionpaysmart.data.sdk.model.auth.response.AuthStatusResponse;
import com.unionpaysmart.data.sdk.model.bill.request.BillCardStatRequest;
import com.unionpaysmart.data.sdk.model.bill.request.BillDownloadRequest;
import com.unionpaysmart.data.sdk.model.bill.request.BillMerchantRequest;
import com.unionpaysmart.data.sdk.model.bill.request.BillsCardRequest;
import com.unionpaysmart.data.sdk.model.bill.request.BillsMerchantRequest;
import com.unionpaysmart.data.sdk.model.bill.response.BillCardStatResponse;
import com.unionpaysmart.data.sdk.model.bill.response.BillDownloadResponse;
import com.unionpaysmart.data.sdk.model.bill.response.BillMerchantResponse;
import com.unionpaysmart.data.sdk.model.bill.response.BillsCardResponse;
import com.unionpaysmart.data.sdk.model.bill.response.BillsMerchantResponse;
import com.unionpaysmart.data.sdk.model.info.request.EntInvestRequest;
import com.unionpaysmart.data.sdk.model.info.request.EnterpriseInfoRequest;
import com.unionpaysmart.data.sdk.model.info.request.FuzzyQueryEntRequest;
import com.unionpaysmart.data.sdk.model.info.request.PersonalInvestRequest;
import com.unionpaysmart.data.sdk.model.info.response.EntInvestResponse;
import com.unionpaysmart.data.sdk.model.info.response.EnterpriseInfoResponse;
import com.unionpaysmart.data.sdk.model.info.response.FuzzyQueryEntResponse;
import com.unionpaysmart.data.sdk.model.info.response.PersonalInvestResponse;
import com.unionpaysmart.data.sdk.model.monitor.request.MonitorCardRequest;
import com.unionpaysmart.data.sdk.model.monitor.request.MonitorMidRequest;
import com.unionpaysmart.data.sdk.model.monitor.response.MonitorCardResponse;
import com.unionpaysmart.data.sdk.model.monitor.response.MonitorMidResponse;
import com.unionpaysmart.data.sdk.model.report.request.ActiveCheckRequest;
import com.unionpaysmart.data.sdk.model.report.request.QueryMidRequest;
import com.unionpaysmart.data.sdk.model.report.request.QueryNameRequest;
import com.unionpaysmart.data.sdk.model.report.request.ReportMerchantRequest;
import com.unionpaysmart.data.sdk.model.report.request.ReportPersonalRequest;
import com.unionpaysmart.data.sdk.model.report.response.ActiveCheckResponse;
import com.unionpaysmart.data.sdk.model.report.response.QueryMidResponse;
import com.unionpaysmart.data.sdk.model.report.response.QueryNameResponse;
import com.unionpaysmart.data.sdk.model.report.response.ReportMerchantResponse;
import com.unionpaysmart.data.sdk.model.report.response.ReportPersonalResponse;
import com.unionpaysmart.data.sdk.model.risk.request.BillLocationRequest;
import com.unionpaysmart.data.sdk.model.risk.response.BillLocationResponse;
import com.unionpaysmart.data.sdk.model.valid.request.AuthValidRequest;
import com.unionpaysmart.data.sdk.model.valid.request.PayAuthRequest;
import com.unionpaysmart.data.sdk.model.valid.response.AuthValidResponse;
import com.unionpaysmart.data.sdk.model.valid.response.PayAuthResponse;
import com.unionpaysmart.data.sdk.model.verify.request.MerchantVerifyRequest;
import com.unionpaysmart.data.sdk.model.verify.request.PersonalVerifyRequest;
import com.unionpaysmart.data.sdk.model.verify.response.MerchantVerifyResponse;
import com.unionpaysmart.data.sdk.model.verify.response.PersonalVerifyResponse;

/**
 * 银联数据版接口实现
 * 
 */
public class UpsDataApiBiz implements UpsDataApiFacade {

	/**
	 * DataApi keeps its account, key, environment flag and both addresses in static fields, so
	 * these settings are process-wide. Each call overwrites all five from the given bean, and they
	 * stay in effect for every later DataApi call until the next init; the calls are synchronized,
	 * so no other call's init comes between a call's init and its request. A null bean throws
	 * NullPointerException here, before any request is sent.
	 */
	private void init(UpsConfigBean dataBean) {
		// 机构帐号
		DataApi.account = dataBean.getAccount();
		// 商户私钥
		DataApi.privateKey = dataBean.getPrivateKey();
		// 是否为测试环境
		DataApi.isTest = dataBean.isTest();
		// 测试环境地址
		DataApi.TEST_URI = dataBean.getTestUri();
		// 生产环境地址
		DataApi.PRO_URI = dataBean.getProductionUri();
	}

	/**
	 * Example of the shared order: thread 1 calls this method with bean A while thread 2 calls
	 * callQueryMid with bean B. Thread 2 blocks on the monitor until thread 1 returns, and only
	 * then does init(B) replace A's settings before thread 2's own request.
	 */
	@Override
	public synchronized AuthCardResponse callAuthCardBySms(AuthCardBySmsRequest authCardBySmsRequest, UpsConfigBean configBean) {
		// This must come before the SDK call; without it the request would go out with whatever
		// account, key and environment the previous call left in DataApi.
		init(configBean);
		// The response object from DataApi is handed back with no check, wrapping or copy.
		return DataApi.callAuthCardBySms(authCardBySmsRequest);
	}

	@Override
	public synchronized AuthCardResponse callAuthCardByPay(AuthCardByPayRequest authCardByPayRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callAuthCardByPay(authCardByPayRequest);
	}

	/**
	 * History-based authentication follows the same init-then-forward pattern. The lock is held
	 * for the whole round trip, so a slow SDK call delays every other method on this instance.
	 */
	@Override
	public synchronized AuthCardResponse callAuthCardByHistory(AuthCardByHistoryRequest authCardByHistoryRequest,
			UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callAuthCardByHistory(authCardByHistoryRequest);
	}

	@Override
	public synchronized AuthCardResponse callAuthCardByMonitor(AuthCardByMonitorRequest authCardByMonitorRequest,
			UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callAuthCardByMonitor(authCardByMonitorRequest);
	}

	@Override
	public synchronized AuthFinishResponse callAuthFinish(AuthFinishRequest authFinishRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callAuthFinish(authFinishRequest);
	}

	@Override
	public synchronized AuthStatusResponse callAuthStatus(AuthStatusRequest authStatusRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callAuthStatus(authStatusRequest);
	}

	/**
	 * The bill calls from here through callBillsMerchant differ only in their request type and the
	 * DataApi method they reach.
	 */
	@Override
	public synchronized BillCardStatResponse callBillCardStat(BillCardStatRequest billCardStatRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callBillCardStat(billCardStatRequest);
	}

	@Override
	public synchronized BillDownloadResponse callBillDownload(BillDownloadRequest billDownloadRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callBillDownload(billDownloadRequest);
	}

	@Override
	public synchronized BillMerchantResponse callBillMerchant(BillMerchantRequest billMerchantRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callBillMerchant(billMerchantRequest);
	}

	@Override
	public synchronized BillsCardResponse callBillsCard(BillsCardRequest billsCardRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callBillsCard(billsCardRequest);
	}

	@Override
	public synchronized BillsMerchantResponse callBillsMerchant(BillsMerchantRequest billsMerchantRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callBillsMerchant(billsMerchantRequest);
	}

	/**
	 * The enterprise and investment lookups from here to callPersonalInvest likewise only set the
	 * configuration and forward the request. Nothing is cached, so every call reaches DataApi.
	 */
	@Override
	public synchronized EnterpriseInfoResponse callEnterpriseInfo(EnterpriseInfoRequest enterpriseInfoRequest,
			UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callEnterpriseInfo(enterpriseInfoRequest);
	}

	@Override
	public synchronized EntInvestResponse callEntInvest(EntInvestRequest entInvestRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callEntInvest(entInvestRequest);
	}

	@Override
	public synchronized FuzzyQueryEntResponse callFuzzyQueryEnt(FuzzyQueryEntRequest fuzzyQueryEntRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callFuzzyQueryEnt(fuzzyQueryEntRequest);
	}

	@Override
	public synchronized PersonalInvestResponse callPersonalInvest(PersonalInvestRequest personalInvestRequest,
			UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callPersonalInvest(personalInvestRequest);
	}

	/**
	 * Worked case: a bean left at its default sets DataApi.isTest to true before this monitoring
	 * request, and a bean after setTest(false) sets it to false.
	 */
	@Override
	public synchronized MonitorCardResponse callMonitorCard(MonitorCardRequest monitorCardRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callMonitorCard(monitorCardRequest);
	}

	@Override
	public synchronized MonitorMidResponse callMonitorMid(MonitorMidRequest monitorMidRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callMonitorMid(monitorMidRequest);
	}

	/**
	 * Active check and the report calls after it share the pattern. Both the test and the
	 * production address are written every time, whatever the flag's value.
	 */
	@Override
	public synchronized ActiveCheckResponse callActiveCheck(ActiveCheckRequest activeCheckRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callActiveCheck(activeCheckRequest);
	}

	@Override
	public synchronized QueryMidResponse callQueryMid(QueryMidRequest queryMidRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callQueryMid(queryMidRequest);
	}

	@Override
	public synchronized QueryNameResponse callQueryName(QueryNameRequest queryNameRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callQueryName(queryNameRequest);
	}

	/**
	 * The reporting calls pass their request objects to DataApi by reference and do not alter them
	 * here.
	 */
	@Override
	public synchronized ReportMerchantResponse callReportMerchant(ReportMerchantRequest reportMerchantRequest,
			UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callReportMerchant(reportMerchantRequest);
	}

	@Override
	public synchronized ReportPersonalResponse callReportPersonal(ReportPersonalRequest reportPersonalRequest,
			UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callReportPersonal(reportPersonalRequest);
	}

	/**
	 * Takes a request from the SDK's risk package and forwards it after init, like the rest of the
	 * methods.
	 */
	@Override
	public synchronized BillLocationResponse callBillLocation(BillLocationRequest billLocationRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callBillLocation(billLocationRequest);
	}

	/**
	 * callAuthValid and callPayAuth below use the same instance lock, so they also wait behind any
	 * auth, bill or report call in progress on this object.
	 */
	@Override
	public synchronized AuthValidResponse callAuthValid(AuthValidRequest authValidRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callAuthValid(authValidRequest);
	}

	@Override
	public synchronized PayAuthResponse callPayAuth(PayAuthRequest payAuthRequest, UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callPayAuth(payAuthRequest);
	}

	/**
	 * A bean with a null account or key is still copied into DataApi, because init checks none of
	 * the fields.
	 */
	@Override
	public synchronized MerchantVerifyResponse callMerchantVerify(MerchantVerifyRequest merchantVerifyRequest,
			UpsConfigBean configBean) {
		init(configBean);
		return DataApi.callMerchantVerify(merchantVerifyRequest);
	}

	/**
	 * Adding a facade operation means adding another synchronized init-then-forward method here,
	 * so that it shares the same lock and settings handling.
	 */
	@Override
	public synchronized PersonalVerifyResponse callPersonalVerify(PersonalVerifyRequest personalVerifyRequest,
			UpsConfigBean configBean) {
		// All five DataApi settings are written even when they match the previous call's, because
		// init does not compare old and new values.
		init(configBean);
		// Returns DataApi's PersonalVerifyResponse to the caller unchanged.
		return DataApi.callPersonalVerify(personalVerifyRequest);
	}

}
