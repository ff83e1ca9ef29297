/*
 * Declares nothing, neither fields nor methods, so it holds no data.
 */
package pt.talranix.app.core.api.model.fanzone;

public class FanzoneItem {
}
