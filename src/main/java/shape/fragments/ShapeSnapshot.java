/*
 * Saves the shape and stroke settings of the owning fragment's effects, restores them, and reports
 * whether they changed since then; until save runs, the saved fields are null and zero.
 */
package shape.fragments;

class ShapeSnapshot {

    private ShapeItem savedItem;
    private int savedColor;
    private int savedStrokeWidth;
    private int savedPaletteProgress;
    private int savedGradientProgress;

    final ShapeModeFragment owner;

    ShapeSnapshot(ShapeModeFragment container) {
        this.owner = container;
    }

    public void save() {
        this.savedItem = this.owner.shapeEffect.getShape();
        this.savedColor = this.owner.strokeEffect.getColor();
        this.savedStrokeWidth = this.owner.strokeEffect.getStrokeWidth();
        this.savedPaletteProgress = this.owner.strokeEffect.getPaletteProgress();
        this.savedGradientProgress = this.owner.strokeEffect.getGradientProgress();
    }

    public void restore() {
        this.owner.shapeEffect.setShape(this.savedItem);
        this.owner.strokeEffect.setShape(this.savedItem);
        this.owner.strokeEffect.setStrokeWidth(this.savedStrokeWidth);
        // The same saved color is set twice, first with the palette progress and then with the
        // gradient progress, so both progress values come back.
        this.owner.strokeEffect.setColor(this.savedColor, this.savedPaletteProgress, ColorMode.PALETTE);
        this.owner.strokeEffect.setColor(this.savedColor, this.savedGradientProgress, ColorMode.GRADIENT);
    }

    /**
     * && binds tighter than ||: true when the shape reference differs, or when width or color
     * differs while a shape is set; the same shape with width 4 against a saved 3 gives true.
     */
    public boolean hasChanges() {
        return (
                this.owner.shapeEffect.getShape() != this.savedItem ||
                !(this.owner.strokeEffect.getStrokeWidth() == this.savedStrokeWidth
                        && this.owner.strokeEffect.getColor() == this.savedColor) &&
                        this.owner.shapeEffect.getShape() != null);
    }
}
