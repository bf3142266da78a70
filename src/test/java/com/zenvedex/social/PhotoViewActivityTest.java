/*
 * Checks that a chat photo sent by another profile opens PhotoViewActivity. A ChatAdapter row is
 * built in a bare activity and its left image is clicked. The intent it starts then builds the
 * viewer, which must hold the same image URL and its photo view.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.social.ui.ChatAdapter;
import model.ChatMessage;

/** A chat photo from the other side opens full screen. */
public class PhotoViewActivityTest extends ServerTest {

    @Test
    public void chatPhotoOpensFullScreen() throws Exception {
        signUp("vera");
        ChatMessage message = new ChatMessage();
        // An id other than the signed-in account's puts the message on the other side, whose image
        // view is left_img.
        message.profileId = 999;
        message.imgUrl = "http://img/chat.jpg";
        List<ChatMessage> messages = new ArrayList<>();
        messages.add(message);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // getView builds the row from scratch: there is no view to reuse, and a FrameLayout parent
        // supplies the layout params.
        new ChatAdapter(host, messages).getView(0, null, new FrameLayout(host)).findViewById(R.id.left_img).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();

        assertEquals("http://img/chat.jpg", photo.imgUrl);
        assertEquals(photo.photoView, photo.findViewById(R.id.image));
    }
}
