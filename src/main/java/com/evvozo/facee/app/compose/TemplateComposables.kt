/*
 * Renders a two-column grid of template cards and a looping Lottie loading animation with Jetpack
 * Compose. TemplateGrid creates one TemplateItemCard per list entry and hands every card the same
 * thumbnail width and click callback. Each card stacks a rounded thumbnail, flag badges, an
 * optional pro badge, a title, an intro line and a TRY pill. The thumbnail is a ShapeableImageView
 * hosted through AndroidView. A click passes the template and that view back to the caller, and
 * the view is null until the AndroidView factory has run.
 */
package com.evvozo.facee.app.compose

import android.widget.ImageView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.GridCells
import androidx.compose.foundation.lazy.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.ImageLoader
import com.evvozo.facee.tools.dpToPx
import com.evvozo.palette.bean.TemplateInfo
import app.ext.orFalse

/**
 * Shared 24dp square for the three flag badges. Their padding is applied inside this size, so the
 * drawn image is smaller than 24dp.
 */
private val ICON_SIZE = 24.dp
val iconSize: Dp get() = ICON_SIZE

/**
 * The card's width comes from its grid cell, while imageWidth is read as dp for a square
 * thumbnail: 160f gives a 160.dp by 160.dp image.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TemplateItemCard(
    item: TemplateInfo,
    imageWidth: Float,
    onClick: (TemplateInfo, ImageView?) -> Unit
) {
    // Filled in by the AndroidView factory; passed along for shared-element transitions
    var imageView: ImageView? by remember { mutableStateOf<ImageView?>(null) }
    // The onClick overload of Material Card is why the ExperimentalMaterialApi opt-in is needed.
    // The 7.5dp side padding plus the grid's 12.5dp gives 20dp at the outer edges and 7.5 + 7.5 =
    // 15dp between the two columns.
    Card(
        onClick = {
            onClick.invoke(item, imageView)
        },
        modifier = Modifier
            .padding(
                start = 7.5.dp, top = 0.dp,
                end = 7.5.dp, bottom = 12.dp
            )
            .wrapContentHeight(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color(0xFF292929)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Children of this Box stack in declaration order, so the flag row and the pro badge
            // draw on top of the thumbnail.
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        start = 0.dp,
                        top = 10.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
            ) {
                // Image loading and transitionName are set only in the factory, which runs when
                // the view is created; with no update block, later changes to item do not reach
                // this view.
                AndroidView(
                    factory = { ctx ->
                        ShapeableImageView(ctx).apply {
                            // Converts 8dp to pixels for the view's own corner radius, matching
                            // the 8.dp clip applied on the Compose side.
                            shapeAppearanceModel = ShapeAppearanceModel.builder()
                                .setAllCornerSizes(ctx.dpToPx(8f))
                                .build()
                            // Crops the loaded image to fill the square instead of letterboxing
                            // it.
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            ImageLoader.loadImage(ctx, null, item.iconFromTemplate, this)
                            // templateCode becomes the view's transition name, so the caller can
                            // use the passed ImageView as a shared element.
                            transitionName = item.templateCode
                            // Writing the state here stores the hosted view for the card's onClick
                            // to hand on.
                            imageView = this
                        }
                    },
                    modifier = Modifier
                        .size(imageWidth.dp, imageWidth.dp)
                        .clip(RoundedCornerShape(8.dp))
                )
                Row(
                    modifier = Modifier
                        .padding(
                            start = 5.dp,
                            top = 5.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                ) {
                    // getTemplateFlag() may be null, in which case ?.any yields null and orFalse
                    // turns it into false. Each value checked shows its own drawable: a list [1,
                    // 3] shows the first and third badges and skips the second.
                    if (item.getTemplateFlag()?.any { it == 1 }.orFalse()) {
                        Image(
                            painter = painterResource(R.drawable.temp_face),
                            modifier = Modifier
                                .size(iconSize, iconSize)
                                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp),
                            contentScale = ContentScale.Fit,
                            contentDescription = null
                        )
                    }
                    if (item.getTemplateFlag()?.any { it == 2 }.orFalse()) {
                        Image(
                            painter = painterResource(R.drawable.temp_body),
                            modifier = Modifier
                                .size(iconSize, iconSize)
                                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp),
                            contentScale = ContentScale.Fit,
                            contentDescription = null
                        )
                    }
                    // The last badge has no end padding because nothing follows it in the row.
                    if (item.getTemplateFlag()?.any { it == 3 }.orFalse()) {
                        Image(
                            painter = painterResource(R.drawable.temp_cloud),
                            modifier = Modifier
                                .size(iconSize, iconSize),
                            contentScale = ContentScale.Fit,
                            contentDescription = null
                        )
                    }
                }
                // Shown only when subscriptionFlag is 1 and adFlag is anything but 1. With adFlag
                // 0 and subscriptionFlag 1 the badge appears; with adFlag 1 it is hidden whatever
                // subscriptionFlag is.
                if (item.adFlag != 1 && item.subscriptionFlag == 1) {
                    // Padding comes after size, so the 32dp slot holds a 24 by 24dp image inset
                    // 8dp from the top and end.
                    Image(
                        painter = painterResource(R.drawable.icon_pro),
                        modifier = Modifier
                            .size(32.dp, 32.dp)
                            .align(Alignment.TopEnd)
                            .padding(start = 0.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
                        contentScale = ContentScale.Fit,
                        contentDescription = null
                    )
                }
            }
            // A null or empty title is replaced by a single space, so the Text still takes one
            // line of height.
            Text(
                text = if (item.titleFromTemplate.isNullOrEmpty()) " " else item.titleFromTemplate,
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 0.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Uses the same space fallback as the title, drawn in half-transparent white at a
            // smaller size.
            Text(
                text = if (item.introFromTemplate.isNullOrEmpty()) " " else item.introFromTemplate,
                color = Color(0x80FFFFFF),
                fontSize = 10.sp,
                modifier = Modifier
                    .padding(start = 10.dp, top = 3.dp, end = 10.dp, bottom = 0.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Padding is applied before the background, so the blue pill is drawn inside the 25dp
            // side insets rather than under them. The pill has no click handler of its own, so
            // taps on it go to the Card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 25.dp, top = 8.dp, end = 25.dp, bottom = 14.dp)
                    .background(color = Color(0xFF2D76FF), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "TRY",
                    fontSize = 12.sp,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 7.dp, end = 0.dp, bottom = 7.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

/**
 * The cells parameter of LazyVerticalGrid needs the ExperimentalFoundationApi opt-in. Items are
 * addressed by index into templateList and composed lazily as they scroll into view.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TemplateGrid(
    templateList: List<TemplateInfo>,
    imageWidth: Float,
    onClick: (TemplateInfo, ImageView?) -> Unit
) {
    LazyVerticalGrid(
        cells = GridCells.Fixed(2),
        modifier = Modifier
            .padding(start = 12.5.dp, top = 20.dp, end = 12.5.dp, bottom = 0.dp),
        content = {
            items(templateList.size) { index ->
                TemplateItemCard(item = templateList[index], imageWidth, onClick = onClick)
            }
        }
    )
}

@Composable
fun LoadingIndicator() {
    // The composition loads asynchronously from the app's assets and stays null until parsing
    // finishes; LottieAnimation draws nothing until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("loading2.json")
    )
    Box(
        modifier = Modifier
            .width(50.dp)
            .height(50.dp)
    ) {
        // IterateForever keeps the animation looping for as long as it stays in composition.
        LottieAnimation(
            composition = composition,
            iterations = LottieConstants.IterateForever
        )
    }
}
