/* Stand-in for the (unidentified) library result type that ActionDispatcher's success continuation receives and ignores. */
package tasks;

public final class TaskResult {
}
