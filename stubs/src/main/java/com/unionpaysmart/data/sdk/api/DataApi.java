// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.api;

import com.unionpaysmart.data.sdk.model.BaseRequest;
import com.unionpaysmart.data.sdk.model.BaseResponse;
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
 * Process-wide settings; each call answers with the account in force, the address isTest picks
 * and the request's simple class name (null for a null request). privateKey is kept, not used.
 */
public class DataApi {

	public static String account;
	public static String privateKey;
	public static boolean isTest;
	public static String TEST_URI;
	public static String PRO_URI;

	public static AuthCardResponse callAuthCardBySms(AuthCardBySmsRequest request) {
		return call(request, new AuthCardResponse());
	}

	public static AuthCardResponse callAuthCardByPay(AuthCardByPayRequest request) {
		return call(request, new AuthCardResponse());
	}

	public static AuthCardResponse callAuthCardByHistory(AuthCardByHistoryRequest request) {
		return call(request, new AuthCardResponse());
	}

	public static AuthCardResponse callAuthCardByMonitor(AuthCardByMonitorRequest request) {
		return call(request, new AuthCardResponse());
	}

	public static AuthFinishResponse callAuthFinish(AuthFinishRequest request) {
		return call(request, new AuthFinishResponse());
	}

	public static AuthStatusResponse callAuthStatus(AuthStatusRequest request) {
		return call(request, new AuthStatusResponse());
	}

	public static BillCardStatResponse callBillCardStat(BillCardStatRequest request) {
		return call(request, new BillCardStatResponse());
	}

	public static BillDownloadResponse callBillDownload(BillDownloadRequest request) {
		return call(request, new BillDownloadResponse());
	}

	public static BillMerchantResponse callBillMerchant(BillMerchantRequest request) {
		return call(request, new BillMerchantResponse());
	}

	public static BillsCardResponse callBillsCard(BillsCardRequest request) {
		return call(request, new BillsCardResponse());
	}

	public static BillsMerchantResponse callBillsMerchant(BillsMerchantRequest request) {
		return call(request, new BillsMerchantResponse());
	}

	public static EnterpriseInfoResponse callEnterpriseInfo(EnterpriseInfoRequest request) {
		return call(request, new EnterpriseInfoResponse());
	}

	public static EntInvestResponse callEntInvest(EntInvestRequest request) {
		return call(request, new EntInvestResponse());
	}

	public static FuzzyQueryEntResponse callFuzzyQueryEnt(FuzzyQueryEntRequest request) {
		return call(request, new FuzzyQueryEntResponse());
	}

	public static PersonalInvestResponse callPersonalInvest(PersonalInvestRequest request) {
		return call(request, new PersonalInvestResponse());
	}

	public static MonitorCardResponse callMonitorCard(MonitorCardRequest request) {
		return call(request, new MonitorCardResponse());
	}

	public static MonitorMidResponse callMonitorMid(MonitorMidRequest request) {
		return call(request, new MonitorMidResponse());
	}

	public static ActiveCheckResponse callActiveCheck(ActiveCheckRequest request) {
		return call(request, new ActiveCheckResponse());
	}

	public static QueryMidResponse callQueryMid(QueryMidRequest request) {
		return call(request, new QueryMidResponse());
	}

	public static QueryNameResponse callQueryName(QueryNameRequest request) {
		return call(request, new QueryNameResponse());
	}

	public static ReportMerchantResponse callReportMerchant(ReportMerchantRequest request) {
		return call(request, new ReportMerchantResponse());
	}

	public static ReportPersonalResponse callReportPersonal(ReportPersonalRequest request) {
		return call(request, new ReportPersonalResponse());
	}

	public static BillLocationResponse callBillLocation(BillLocationRequest request) {
		return call(request, new BillLocationResponse());
	}

	public static AuthValidResponse callAuthValid(AuthValidRequest request) {
		return call(request, new AuthValidResponse());
	}

	public static PayAuthResponse callPayAuth(PayAuthRequest request) {
		return call(request, new PayAuthResponse());
	}

	public static MerchantVerifyResponse callMerchantVerify(MerchantVerifyRequest request) {
		return call(request, new MerchantVerifyResponse());
	}

	public static PersonalVerifyResponse callPersonalVerify(PersonalVerifyRequest request) {
		return call(request, new PersonalVerifyResponse());
	}

	/**
	 * No request is sent here, unlike the real SDK, which calls the remote service and returns its
	 * answer.
	 */
	private static <T extends BaseResponse> T call(BaseRequest request, T response) {
		response.fill(account, isTest ? TEST_URI : PRO_URI, request == null ? null : request.getClass().getSimpleName());
		return response;
	}
}
