/*
 * Declares the mail-sending contract: one call sends plain text mail, the other sends mail
 * rendered from a FreeMarker template, which can also fail with IO or template errors.
 */
package com.draronex.sh.frontier.biz.mail.facade;

import com.draronex.sh.frontier.biz.mail.bean.HrbbFtlMailSendRequest;
import com.draronex.sh.frontier.biz.mail.bean.HrbbTextMailSendRequest;

import freemarker.template.TemplateException;

import java.io.IOException;

import javax.mail.MessagingException;

public interface HrbbMailService {
	public boolean sendTextMail(HrbbTextMailSendRequest mailRequest) throws MessagingException;
	public boolean sendTemplateMail(HrbbFtlMailSendRequest mailRequest) throws MessagingException, IOException, TemplateException;
}
