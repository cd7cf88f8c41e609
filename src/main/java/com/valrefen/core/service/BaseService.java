package com.valrefen.core.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a simple base class for Service implementation class, which simply holds
 * reference to the log object.
 */
public class BaseService {
    /** Default logger available to sub-classes */
    protected final Log log = LogFactory.getLog(getClass());

}
