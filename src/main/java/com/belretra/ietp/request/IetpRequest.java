package com.belretra.ietp.request;

import com.belretra.ietp.IetpClientInfo;
import com.belretra.ietp.event.IetpEvent;

/**
 * What IetpRequester sends, and the client whose key unmasks the answer.
 */
public class IetpRequest {
    public final IetpClientInfo clientInfo;
    public final IetpEvent event;

    public IetpRequest(IetpClientInfo clientInfo, IetpEvent event) {
        this.clientInfo = clientInfo;
        this.event = event;
    }
}
