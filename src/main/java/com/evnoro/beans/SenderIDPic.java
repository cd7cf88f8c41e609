package com.evnoro.beans;

import java.io.Serializable;

/**
 * 寄件人身份证照片
 */
public class SenderIDPic implements Serializable {

}
