package code.name.tingzaobaocom.fragments

import code.name.tingzaobaocom.R

/** Item layouts offered by the grid-style menu; `id` is what the preference stores. */
enum class GridStyle(val layoutResId: Int, val id: Int) {
    Grid(R.layout.item_grid, 0),
    Card(R.layout.item_card, 1),
    ColoredCard(R.layout.item_card_color, 2),
    Circular(R.layout.item_grid_circle, 3),
    Image(R.layout.item_image, 4),
    GradientImage(R.layout.item_image_gradient, 5)
}
