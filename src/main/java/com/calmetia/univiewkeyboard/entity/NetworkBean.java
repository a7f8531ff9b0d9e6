/*
 * Mutable holder for a network configuration in DHCP or static mode, with ip, netmask, gateway and
 * two DNS entries, plus a copy helper and a string form.
 */
package com.calmetia.univiewkeyboard.entity;

/**<pre>
 * 功能：用来载入网络信息的实体
 * </pre></br>
 */
public class NetworkBean {

		public enum NetType {
			DHCP, STATIC}
		public NetType netType;//有一个类型是DHCP，另一个类型是STATIC
		public String ip;
		public  String netmask;//子网掩码
		public String gateway;//网关
		public String dns1;
		public  String dns2;
		public  void initNetworkInfo(){
			this.ip = this.netmask= this.gateway = this.dns1 = this.dns2;
		}

		/**
		 * Copies all six fields from netInfo by reference, so a null netInfo throws
		 * NullPointerException.
		 */
		public void setNetworkInfo(NetworkBean netInfo){
			this.netType = netInfo.netType;
			this.ip = netInfo.ip;
			this.netmask = netInfo.netmask;
			this.gateway = netInfo.gateway;
			this.dns1 = netInfo.dns1;
			this.dns2 = netInfo.dns2;
		}
		@Override
		public String toString() {
			return "MyNetworkInfo [" +"Info" +
					", networkType=" + netType +
					", ip=" + ip +
					", netmask=" + netmask +
					", gateway=" + gateway +
					", dns1=" + dns1 +
					", dns2=" + dns2;
		}
	}
