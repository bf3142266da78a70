/*
 * Callback that receives the text of a tapped hashtag span.
 */
package social.api;

/**
 * Receives taps on the hashtag spans HashtagSpanner.linkify builds.
 */
public interface HashtagListener {
    void onHashtagClick(String hashtag);
}
