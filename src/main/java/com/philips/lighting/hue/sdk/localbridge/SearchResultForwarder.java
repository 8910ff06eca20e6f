/*
 * Adapts the CompletionCallback interface to the HueEventNotifier so that the bridge config
 * request started from SearchStartListener reports back to the listener. onSuccess becomes
 * notifyFinished, and onError is passed on as an indexed error with the same code and message.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;

import java.util.List;
import java.util.Map;

/**
 * CompletionCallback implementation which forwards the result to an external callback.
 */
final class SearchResultForwarder implements CompletionCallback
{
    
    final LocalBridgeDelegator owner;
    final HueEventNotifier callback;
    final CompletionCallback listener;
    
    SearchResultForwarder(LocalBridgeDelegator owner, HueEventNotifier callback, CompletionCallback listener)
    {
        this.owner = owner;
        this.callback = callback;
        this.listener = listener;
    }
        
        @Override
        public void onCompleted()
        {
        }
        
        /**
         * The success map and error list are discarded; the listener only learns that the request
         * finished.
         */
        @Override
        public void onSuccess(Map successMap, List errorsList)
        {
            if(callback != null)
            {
                callback.notifyFinished(listener);
            }
        }
        
        @Override
        public void onError(int code, String message)
        {
            if(callback != null)
            {
                callback.notifyIndexedError(listener, code, message);
            }
        }
        
        @Override
        public void onPending()
        {
            
        }
        
    }
