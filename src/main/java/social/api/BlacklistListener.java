package social.api;

/**
 * Marks the owner of a BlacklistAdapter (the blocked-users screen).
 */
public interface BlacklistListener {
}
