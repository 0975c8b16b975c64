package results

/** One entry of the generation history: a cosplay (or face-swap) result or an AI video result. */
interface ResultItem
