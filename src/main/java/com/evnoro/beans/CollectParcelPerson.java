package com.evnoro.beans;

import java.io.Serializable;

/**
 * 揽件人员
 */
public class CollectParcelPerson implements Serializable {

}
