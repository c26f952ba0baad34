/*
 * Declares one synchronous call for each operation of the data SDK: card authentication with its
 * receipt and status, bill statistics and downloads, enterprise and investment lookups, monitoring
 * status, merchant and personal reporting, card-usage analysis and verification checks. Each
 * method takes the SDK's request object plus an UpsConfigBean and returns the matching SDK
 * response type. The configuration travels with every call instead of being set once, so a caller
 * can use a different account or environment from one call to the next. UpsDataApiBiz implements
 * every method by loading the bean into DataApi's static settings and then forwarding the request
 * unchanged.
 */
package com.draronex.sh.frontier.biz.ups.facade;

import com.draronex.sh.frontier.biz.ups.bean.UpsConfigBean;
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
 * 银联数据版接口
 *
 */
public interface UpsDataApiFacade {

    /**
     * 鉴权认证（短信验证码） 请求银联数据版SDK
     * 
     * @param authCardBySmsRequest
     *            请求报文内容
     * @return
     */
    AuthCardResponse callAuthCardBySms(AuthCardBySmsRequest authCardBySmsRequest,
            UpsConfigBean configBean);

    /**
     * 鉴权认证(鉴权认证（支付检验）) 请求银联数据版SDK
     * 
     * @param authCardByPayRequest
     * @return
     */
    AuthCardResponse callAuthCardByPay(AuthCardByPayRequest authCardByPayRequest,
            UpsConfigBean configBean);

    /**
     * 鉴权认证（历史鉴权校验） 请求银联数据版SDK
     * 
     * @param authCardByHistoryRequest
     * @return
     */
    AuthCardResponse callAuthCardByHistory(AuthCardByHistoryRequest authCardByHistoryRequest,
            UpsConfigBean configBean);

    /**
     * 鉴权认证（风险监测） 请求银联数据版SDK
     * 
     * @param authCardByMonitorRequest
     * @return
     */
    AuthCardResponse callAuthCardByMonitor(AuthCardByMonitorRequest authCardByMonitorRequest,
            UpsConfigBean configBean);

    /**
     * 鉴权回执 请求银联数据版SDK
     * 
     * @param authFinishRequest
     * @return
     */
    AuthFinishResponse callAuthFinish(AuthFinishRequest authFinishRequest, UpsConfigBean configBean);

    /**
     * 鉴权状态查询 请求银联数据版SDK
     * 
     * @param authStatusRequest
     * @return
     */
    AuthStatusResponse callAuthStatus(AuthStatusRequest authStatusRequest, UpsConfigBean configBean);

    /**
     * 账单统计（分卡）请求银联数据版SDK
     * 
     * @param billCardStatRequest
     * @return
     */
    BillCardStatResponse callBillCardStat(BillCardStatRequest billCardStatRequest,
            UpsConfigBean configBean);

    /**
     * 账单下载 请求银联数据版SDK
     * 
     * @param billDownloadRequest
     * @return
     */
    BillDownloadResponse callBillDownload(BillDownloadRequest billDownloadRequest,
            UpsConfigBean configBean);

    /**
     * 账单统计(商户维度)
     *
     * @param billMerchantRequest
     * @return
     */
    BillMerchantResponse callBillMerchant(BillMerchantRequest billMerchantRequest,
            UpsConfigBean configBean);

    /**
     * 账单下载(分卡)
     *
     * @param billsCardRequest
     * @return
     */
    BillsCardResponse callBillsCard(BillsCardRequest billsCardRequest, UpsConfigBean configBean);

    /**
     * 账单下载(商户维度)
     *
     * @param billsMerchantRequest
     * @return
     */
    BillsMerchantResponse callBillsMerchant(BillsMerchantRequest billsMerchantRequest,
            UpsConfigBean configBean);

    /**
     * 企业信息查询
     *
     * @param enterpriseInfoRequest
     * @return
     */
    EnterpriseInfoResponse callEnterpriseInfo(EnterpriseInfoRequest enterpriseInfoRequest,
            UpsConfigBean configBean);

    /**
     * 高管与持股比例查询
     *
     * @param entInvestRequest
     * @return
     */
    EntInvestResponse callEntInvest(EntInvestRequest entInvestRequest, UpsConfigBean configBean);

    /**
     * 企业信息模糊查询
     *
     * @param fuzzyQueryEntRequest
     * @return
     */
    FuzzyQueryEntResponse callFuzzyQueryEnt(FuzzyQueryEntRequest fuzzyQueryEntRequest,
            UpsConfigBean configBean);

    /**
     * Takes the SDK's PersonalInvestRequest, from the same info package as the enterprise info,
     * shareholding and fuzzy enterprise queries above. In UpsDataApiBiz the call applies
     * configBean to DataApi and then hands the request to DataApi.callPersonalInvest, returning
     * that result without inspection. A null configBean fails in the setup step, so the SDK is
     * never reached.
     */
    PersonalInvestResponse callPersonalInvest(PersonalInvestRequest personalInvestRequest,
            UpsConfigBean configBean);

    /**
     * 监测状态查询(银行卡维度)
     *
     * @param monitorCardRequest
     * @return
     */
    MonitorCardResponse callMonitorCard(MonitorCardRequest monitorCardRequest,
            UpsConfigBean configBean);

    /**
     * 监测状态查询(商户维度)
     *
     * @param monitorMidRequest
     * @return
     */
    MonitorMidResponse callMonitorMid(MonitorMidRequest monitorMidRequest,
            UpsConfigBean configBean);

    /**
     * Uses the report package's ActiveCheckRequest, which sits alongside the merchant and
     * related-party queries and the reporting calls that follow. UpsDataApiBiz holds its instance
     * lock while it sets DataApi's account, key, flag and addresses from configBean and forwards
     * the request to DataApi.callActiveCheck. Callers that share that instance therefore run this
     * call one at a time.
     */
    ActiveCheckResponse callActiveCheck(ActiveCheckRequest activeCheckRequest,
            UpsConfigBean configBean);

    /**
     * 商户查询
     * 
     * @param queryMidRequest
     *            请求报文内容
     * @return 各相应字段含义，请参阅《银联支付灾备系统-商户查询接口接入文档》。
     */
    QueryMidResponse callQueryMid(QueryMidRequest queryMidRequest, UpsConfigBean configBean);

    /**
     * 关联方查询
     * 
     * @param queryNameRequest
     *            请求报文内容
     * @return 各相应字段含义，请参阅《银联支付灾备系统-关联方查询接口接入文档》。
     */
    QueryNameResponse callQueryName(QueryNameRequest queryNameRequest, UpsConfigBean configBean);

    /**
     * 商户报备
     * 
     * @param reportMerchantRequest
     *            请求报文内容
     * @return 各相应字段含义，请参阅《银联支付灾备系统-商户报备接口接入文档》。
     */
    ReportMerchantResponse callReportMerchant(ReportMerchantRequest reportMerchantRequest,
            UpsConfigBean configBean);

    /**
     * 个人信息报备
     * 
     * @param reportPersonalRequest
     *            请求报文内容
     * @return 各相应字段含义，请参阅《银联支付灾备系统-个人信息报备接口接入文档》。
     */
    ReportPersonalResponse callReportPersonal(ReportPersonalRequest reportPersonalRequest,
            UpsConfigBean configBean);

    /**
     * 用卡行为分析
     *
     * @param billLocationRequest
     * @return
     */
	BillLocationResponse callBillLocation(BillLocationRequest billLocationRequest, UpsConfigBean configBean);

	/**
	 * 鉴权信息检测
	 * 
	 * @param authValidRequest
	 * @param configBean
	 * @return
	 */
	AuthValidResponse callAuthValid(AuthValidRequest authValidRequest, UpsConfigBean configBean);

	/**
	 * Pairs with callAuthValid above, since both take request types from the SDK's valid package.
	 * UpsDataApiBiz forwards payAuthRequest untouched to DataApi.callPayAuth after applying
	 * configBean. No checked exception is declared here, so callers face only the unchecked
	 * failures the SDK or the setup step may raise.
	 */
	PayAuthResponse callPayAuth(PayAuthRequest payAuthRequest, UpsConfigBean configBean);

	/**
	 * First of two calls built on the SDK's verify package; the implementation applies configBean
	 * and returns DataApi.callMerchantVerify's response as it is.
	 */
	MerchantVerifyResponse callMerchantVerify(MerchantVerifyRequest merchantVerifyRequest, UpsConfigBean configBean);

	/**
	 * The personal counterpart of callMerchantVerify, taking a PersonalVerifyRequest. As with
	 * every method of this interface, UpsDataApiBiz needs a non-null configBean, and the bean's
	 * settings remain in DataApi after the call returns.
	 */
	PersonalVerifyResponse callPersonalVerify(PersonalVerifyRequest personalVerifyRequest, UpsConfigBean configBean);

}
