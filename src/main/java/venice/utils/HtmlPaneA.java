package venice.utils;

/**
 * The mailer's view of a message or attachment: an HtmlPane, created empty.
 */
public class HtmlPaneA extends HtmlPane {
}
