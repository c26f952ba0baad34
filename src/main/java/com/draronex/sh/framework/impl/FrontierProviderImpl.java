/*
 * Dispatches a remote request to a Spring bean chosen by name. provide looks the name up in the
 * application context, requires the bean to be an HService and returns its serve result. The
 * context arrives through setApplicationContext, which must run before provide or testAvailabilty
 * is called.
 */
package com.draronex.sh.framework.impl;

import com.draronex.sh.framework.FrontierProvider;
import com.draronex.sh.framework.HRequest;
import com.draronex.sh.framework.HResponse;
import com.draronex.sh.framework.HService;
import com.draronex.sh.framework.HServiceException;

import org.apache.ibatis.logging.LogFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.Assert;

public class FrontierProviderImpl implements FrontierProvider, ApplicationContextAware {

   private Logger logger = Logger.getLogger(FrontierProvider.class);
   private ApplicationContext appContext;

   @Override
   public HResponse provide(HRequest hRequest, String serviceName) throws HServiceException {

      // The business type is used only in the debug log line.
      String transType = hRequest.getBizType();
      if (logger.isDebugEnabled()) {
         logger.debug(String.format("remote call received, type:%s; serviceName:%s", transType,
               serviceName));
      }
      // A missing context fails here with an IllegalArgumentException, which is not wrapped.
      Assert.notNull(appContext, "doesn't allow empty appContext");

      if (!appContext.containsBean(serviceName)) {
         throw new HServiceException(String.format(
               "fatal, service can't be found by serviceName:%s", serviceName));
      }
      Object beanObj = appContext.getBean(serviceName);
      // A bean of any other type is rejected before the cast, so serve is never reached for it.
      if (!(beanObj instanceof HService)) {
         throw new HServiceException(String.format(
               "fatel, service type %s not supported; serviceName:%s", beanObj.getClass()
                     .getCanonicalName(), serviceName));
      }

      HService service = (HService) beanObj;

      try {
         // Any exception from serve, including an HServiceException, is wrapped in a new
         // HServiceException that names the service.
         return service.serve(hRequest);
      } catch (Exception ex) {
         throw new HServiceException(String.format("service %s is failed to serve", serviceName), ex);
      }
   }

   @Override
   public boolean testAvailabilty(String beanName) {
      // Returns true only when the name is defined and resolving it yields a non-null object.
      if (appContext.containsBean(beanName) && appContext.getBean(beanName) != null) {
         return true;
      }
      return false;
   }

   @Override
   public void setApplicationContext(ApplicationContext appContext) throws BeansException {
      this.appContext = appContext;
      // Setting the context also switches MyBatis logging to Log4J.
      LogFactory.useLog4JLogging();
   }


}
