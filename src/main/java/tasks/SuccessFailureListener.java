/*
 * Lets one object, such as Tasks' BlockingListener, receive both outcomes.
 */
package tasks;

interface SuccessFailureListener extends OnSuccessListener2<Object>, OnFailureListener {
}
