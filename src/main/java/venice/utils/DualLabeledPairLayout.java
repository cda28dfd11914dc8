package venice.utils;

/**
 * Label/field rows like LabeledPairLayout with a second field column: "label", "fieldA" (or any
 * other) and "fieldB".
 */
public class DualLabeledPairLayout extends LabeledPairLayout {

    protected int columnOf(String constraint) {
        return "fieldB".equals(constraint) ? 2 : super.columnOf(constraint);
    }

    protected int columnCount() {
        return 3;
    }
}
