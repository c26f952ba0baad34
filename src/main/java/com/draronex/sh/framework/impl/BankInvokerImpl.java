package com.draronex.sh.framework.impl;

/**
 * Anchor class: CreditInvestigateImpl loads its /template files through this class.
 */
public class BankInvokerImpl {

}
