/*
 * Declares three invoke overloads that each return a Response and report failure as
 * HInvocationException. Two take an AccountRequest with either a list of AccountFileModel records
 * or a single one; the third takes an AccountCancelRequest.
 */
package com.draronex.sh.framework;

import com.draronex.sh.framework.domain.AccountCancelRequest;
import com.draronex.sh.framework.domain.AccountFileModel;
import com.draronex.sh.framework.domain.AccountRequest;
import com.draronex.sh.framework.domain.Response;

import java.util.List;

public interface BankInvoker {

    /**
     * List form: one request header carries many file records in a single call.
     */
    public abstract Response invoke(AccountRequest request,
            List<AccountFileModel> list) throws HInvocationException;

    public abstract Response invoke(AccountRequest request, AccountFileModel file)
            throws HInvocationException;

    public abstract Response invoke(AccountCancelRequest request)
            throws HInvocationException;

}
