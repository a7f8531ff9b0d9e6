/*
 * Generic response envelope defaulting to result -1, null data and a localized server-data-error
 * description; App.application must be initialised before any instance is built.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.cloud;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.R;

import java.io.Serializable;

/**
 * 公共的返回
 */

public class HttpResponseBean implements Serializable {
    private static final long serialVersionUID = -8161638713433845602L;
    public Object data;

    public String description= App.application.getString(R.string.api_server_data_error);
    public int result = -1;

    public HttpResponseBean() {
        data = null;
    }
}
