/*
 * Gathers into one package-private type all the callbacks a document display screen must handle.
 * These cover media playback, the info and action bars, rating, points animation, clicks, events,
 * timers, progress, snapping, the download and erase spinners and preview access. A class
 * implementing it can be passed wherever openDocument casts to
 * SocketHelper.AnimationPointsCallback.
 */
package com.zenmeren.wikiquiz.docs;

import android.view.View;

import com.zenmeren.wikiquiz.docs.callbacks.ControlProgressCallback;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentActionBarInterface;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentInfoBarInterface;
import com.zenmeren.wikiquiz.docs.callbacks.EventCallback;
import com.zenmeren.wikiquiz.docs.callbacks.RateDocumentCallback;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.EraseDocumentationManager;
import com.zenmeren.wikiquiz.docs.multimedia.MultimediaAudioVideoInterface;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.utils.SnapCallback;
import com.zenmeren.wikiquiz.utils.TimerCallback;

interface IShowDocument extends
        MultimediaAudioVideoInterface,
        DocumentInfoBarInterface,
        DocumentActionBarInterface,
        RateDocumentCallback,
        SocketHelper.AnimationPointsCallback,
        View.OnClickListener,
        EventCallback,
        TimerCallback,
        ControlProgressCallback,
        SnapCallback,
        DownloadDocumentationManager.DownloadDocumentationSpinner,
        EraseDocumentationManager.EraseDocumentationSpinner,
        PreviewInterface{}
