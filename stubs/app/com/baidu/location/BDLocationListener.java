/*
 * Stand-in for the Baidu location SDK: receives the positions of a LocationClient. See README,
 * "Stand-ins".
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
