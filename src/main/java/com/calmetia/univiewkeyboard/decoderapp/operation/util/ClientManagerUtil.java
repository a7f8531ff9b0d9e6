/*
 * Declares two static fields, a private self-typed one and a package-visible Clientsetting, both
 * null.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.setting.Clientsetting;

public class ClientManagerUtil
{

	private static ClientManagerUtil managerUtils = null;

	static Clientsetting ClientsettingBean = null;
}
